/*
 * Small string joins the code calls; concat(value, prefix) puts the prefix before the number, so
 * concat(5, "list_") gives "list_5".
 */
package unnamed;

public final class StringUtils {

    public static String concat(long value, String prefix) {
        return prefix + value;
    }
}
