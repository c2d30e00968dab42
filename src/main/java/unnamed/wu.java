/*
 * Checks the running Android build against release codenames. a(codename) tells whether a preview
 * build's codename is at or past the given one, and returns false on release builds. b tells
 * whether the device runs API 31 or later, or API 30 with an S-or-later preview. Class loading
 * looks up extension versions on API 30 and up without keeping the results.
 */
package unnamed;

import android.os.Build;

import java.util.Locale;

public abstract class wu {
    public static final int a;

    static {
        a = 0;
        int sdkInt = Build.VERSION.SDK_INT;
        // Each lookup runs only from API 30, and the returned values are not stored.
        if (sdkInt >= 30) {
            ExtensionVersions.versionFor(30);
        }
        if (sdkInt >= 30) {
            ExtensionVersions.versionFor(31);
        }
        if (sdkInt >= 30) {
            ExtensionVersions.versionFor(33);
        }
        if (sdkInt >= 30) {
            ExtensionVersions.versionFor(1000000);
        }
    }

    public static final boolean a(String codename) {
        String buildCodename = Build.VERSION.CODENAME;
        Integer code = 0;
        buildCodename.getClass();
        // Release builds report the codename "REL", which always gives false.
        if (!"REL".equals(buildCodename)) {
            Locale locale = Locale.ROOT;
            String upperCase = buildCodename.toUpperCase(locale);
            upperCase.getClass();
            Integer num = null;
            // BAKLAVA gets rank 0 on both sides. Any other name gets null and falls back to a
            // string comparison.
            if (upperCase.equals("BAKLAVA")) {
                num = code;
            }
            String upperCase2 = codename.toUpperCase(locale);
            upperCase2.getClass();
            if (!upperCase2.equals("BAKLAVA")) {
                code = null;
            }
            // Both names are BAKLAVA: 0 >= 0 gives true.
            if ((num != null) && (code != null)) {
                return num >= code;
            }
            if ((num == null) && (code == null)) {
                String upperCase3 = buildCodename.toUpperCase(locale);
                upperCase3.getClass();
                String upperCase4 = codename.toUpperCase(locale);
                upperCase4.getClass();
                // Neither name is BAKLAVA, so the uppercase names are compared alphabetically;
                // e.g. build "TIRAMISU" against "S" sorts after it and gives true.
                return upperCase3.compareTo(upperCase4) >= 0;
            }
            // Only the argument is BAKLAVA gives false; only the build is BAKLAVA gives true, so
            // BAKLAVA ranks above every other name here.
            if (num == null) {
                return false;
            }
            return true;
        }
        return false;
    }

    public static final boolean b() {
        // API 31 is S, so the codename check is needed only on API 30 preview builds.
        if (Build.VERSION.SDK_INT >= 31) {
            return true;
        }
        return (Build.VERSION.SDK_INT >= 30) &&
                a("S");
    }
}
