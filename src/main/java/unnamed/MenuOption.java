/*
 * One entry of an option menu: its icon (0 for none), its label and the action code handed to
 * the menu's Frame when it is picked.
 */
package unnamed;

public final class MenuOption {
    public final int icon;
    public final String label;
    public final int code;

    public MenuOption(int icon, String label, int code) {
        this.icon = icon;
        this.label = label;
        this.code = code;
    }
}
