/*
 * Resolve flags for PackageManager queries from Android 13 on.
 */
package unnamed;

import android.content.pm.PackageManager;

public final class MatchFlags {
    /** Every activity that can answer the intent, default category or not. */
    public static PackageManager.ResolveInfoFlags all() {
        return PackageManager.ResolveInfoFlags.of(PackageManager.MATCH_ALL);
    }
}
