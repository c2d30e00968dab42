/*
 * One entry of the theme screen's background list. backgroundIndex is the code stored under
 * "index_background": -2 opens the image picker, -1 is the palette's plain colour, 0..100 a
 * catalog background and 101 and up the user's own image. themeIndex is the colour palette (0..4)
 * that comes with it. custom entries are locked: they are not saved until an ad was watched or
 * PRO was bought.
 */
package unnamed;

public final class ThemeItem {
    public final int backgroundIndex;
    public final int themeIndex;
    public boolean custom;

    public ThemeItem(int backgroundIndex, int themeIndex, boolean custom) {
        this.backgroundIndex = backgroundIndex;
        this.themeIndex = themeIndex;
        this.custom = custom;
    }
}
