/*
 * Appends two strings to a builder and returns the whole text.
 */
package unnamed;

public final class TextJoiner {
    public static String concat(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }
}
