/*
 * An event handed to a ThemeSelectionListener besides a selection. The theme screen ignores
 * every such event, so it carries nothing.
 */
package unnamed;

public final class ThemeEvent {
}
