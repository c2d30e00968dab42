/*
 * One entry of the home screen's overflow menu: its icon, its title and the code its listener
 * receives when it is picked.
 */
package unnamed;

public final class MenuEntry {
    public final int iconRes;
    public final String title;
    public final int code;

    public MenuEntry(int iconRes, String title, int code) {
        this.iconRes = iconRes;
        this.title = title;
        this.code = code;
    }
}
