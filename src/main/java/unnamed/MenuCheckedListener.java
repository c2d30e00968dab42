/*
 * The check box of a selection menu (MenuView): checking selects every row (action 6),
 * unchecking clears the selection (action 7).
 */
package unnamed;

import com.elrirel.musicplayer.view.MenuView;

public final class MenuCheckedListener implements CheckBoxListener {
    public final MenuView menuView;

    public MenuCheckedListener(MenuView menuView) {
        this.menuView = menuView;
    }

    @Override
    public void onCheckedChanged(boolean checked) {
        if (menuView.menuItemListener != null) {
            menuView.menuItemListener.navigateTo(checked ? 6 : 7);
        }
    }
}
