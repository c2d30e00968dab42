/*
 * Told when an ItemThemeView is tapped.
 */
package unnamed;

public interface OnThemeClickListener {
    void onClick();
}
