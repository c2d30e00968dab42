/*
 * A selection menu (MenuView) of a screen that takes menu codes as a Frame: each picked action's
 * code goes to the screen's onMenuAction. Kind 19: a playlist's songs screen.
 */
package unnamed;

public final class MenuActionListener implements MenuItemListener {
    public final int kind;
    public final Frame target;

    public MenuActionListener(int kind, Frame target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void navigateTo(int code) {
        target.onMenuAction(code);
    }
}
