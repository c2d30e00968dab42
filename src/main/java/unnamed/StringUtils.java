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

    /** Two numbers after the prefix, parted by the separator: concat("dot_", 4, 6, "_") gives "dot_4_6". */
    public static String concat(String prefix, int first, int second, String separator) {
        return prefix + first + separator + second;
    }

    /** The prefix before the id, e.g. prefixWithId(3, "bg_image_small_") gives "bg_image_small_3". */
    public static String prefixWithId(int id, String prefix) {
        return prefix + id;
    }
}
