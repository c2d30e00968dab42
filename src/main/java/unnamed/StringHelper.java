/*
 * Joins three strings, e.g. "%", a query and "%" into a LIKE pattern.
 */
package unnamed;

public final class StringHelper {

    public static String concat(String first, String second, String third) {
        return first + second + third;
    }
}
