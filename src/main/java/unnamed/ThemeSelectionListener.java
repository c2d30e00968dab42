/*
 * Receives the theme screen's choices: onThemeSelected with the adapter position and the index of
 * the chosen entry in the adapter's items, and the ad loader's events.
 */
package unnamed;

public interface ThemeSelectionListener {
    void onThemeSelected(int position, int index);

    void onThemeEvent(ThemeEvent event);
}
