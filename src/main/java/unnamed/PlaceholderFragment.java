/*
 * Gives androidx.fragment.app.c a final subclass that adds no members.
 */
package unnamed;

public final class PlaceholderFragment extends androidx.fragment.app.c {
}
