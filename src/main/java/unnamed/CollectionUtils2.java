/*
 * Maps a menu or action code to the case number its handler switches on. The codes are numbered
 * from 1 (0 means no code), and the handlers' cases from 0, so code 15 (equalizer in the player's
 * song menu) is case 14. menuIndex, toAction, ordinal and ordinalOf are the names the callers use.
 */
package unnamed;

public final class CollectionUtils2 {

    public static int menuIndex(int code) {
        if (code == 0) {
            throw new NullPointerException("no menu code");
        }
        return code - 1;
    }

    public static int toAction(int code) {
        return menuIndex(code);
    }

    public static int ordinal(int code) {
        return menuIndex(code);
    }

    public static int ordinalOf(int code) {
        return menuIndex(code);
    }
}
