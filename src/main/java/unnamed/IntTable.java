/*
 * Holds one static int array created in the class initializer. Its first four entries get fixed
 * values, and any further entries stay zero.
 */
package unnamed;

public abstract class IntTable {
    public static final int[] table;

    static {
        int[] values = new int[PermissionHelper.combine(~1900553541 & 0x4db8228 | 0x402868d0, 0x71482545 & 0x44f3ca6c | 0x6a284dc5, -1735632017, 105645362) ^ 1887658390 % 1402961682];
        values[0] = 1023545143;
        values[1] = 398190786;
        values[2] = 81963201;
        values[3] = 777139846;
        table = values;
    }
}
