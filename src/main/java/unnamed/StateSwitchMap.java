/*
 * Lookup table sized to IntEnums.values(2), with only slot 0 set to 1.
 */
package unnamed;

public abstract class StateSwitchMap{

    public static final int[] map;

    static {
        int[] values = new int[IntEnums.values(2).length];
        try {
            values[0] = 1;
        } catch (NoSuchFieldError e) {}
        map = values;
    }
}
