/*
 * Joins two strings, e.g. a folder path and "/%" into a LIKE pattern.
 */
package unnamed;

public final class StringConcat {

    public static String concat(String first, String second) {
        return first + second;
    }
}
