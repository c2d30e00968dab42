/*
 * Small string joins the code calls; concat(value, prefix) puts the prefix before the number, so
 * concat(5, "list_") gives "list_5".
 */
package unnamed;

public final class StringUtils {

    public static String concat(long value, String prefix) {
        return prefix + value;
    }

    /** The three parts in order, e.g. concat("%", "bea", "%") gives "%bea%". */
    public static String concat(String first, String second, String third) {
        return first + second + third;
    }

    /** The prefix before the id, e.g. prefixWithId(3, "bg_image_small_") gives "bg_image_small_3". */
    public static String prefixWithId(int id, String prefix) {
        return prefix + id;
    }
}
