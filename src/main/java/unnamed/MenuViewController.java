/*
 * Contract for an object that builds or updates a view for a MenuBuilder. It handles submenu
 * selection, action-item expansion and collapse, closing and saving or restoring state, and
 * reports back through a SelectionListener.
 */
package unnamed;

import android.content.Context;
import android.os.Parcelable;

public interface MenuViewController {

    void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing);

    void updateMenuView(boolean cleared);

    boolean onSubMenuSelected(SubMenuBuilder subMenu);

    boolean flagActionItems();

    boolean expandItemActionView(MenuItemImpl item);

    int getId();

    void onRestoreInstanceState(Parcelable state);

    void setCallback(SelectionListener cb);

    boolean collapseItemActionView(MenuItemImpl item);

    void initForMenu(Context context, MenuBuilder menu);

    Parcelable onSaveInstanceState();

}
