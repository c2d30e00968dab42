/*
 * Hears the selection menu of a list screen (MenuView): navigateTo(code) passes the picked action
 * on (6 select all, 7 select none, 8 play, 9 play next, 10 add to queue, 12 hide, 13 close,
 * 14 share, 19 the menu's last entry).
 */
package unnamed;

public interface MenuItemListener {

    void navigateTo(int code);
}
