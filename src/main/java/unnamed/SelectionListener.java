package unnamed;

import androidx.appcompat.view.menu.MenuBuilder;

/**
 * A callback pair for menus: one call asks whether a menu can be selected, and the other reports a
 * change.
 */
public interface SelectionListener {
    boolean isSelectable(MenuBuilder menu);
    void onSelectionChanged(MenuBuilder menu, boolean isSelectable);
}
