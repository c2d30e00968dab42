/*
 * Predicate on File objects that accepts files last modified at or after minModifiedTime. For each
 * file it logs the file's time, the threshold and the file name at debug level under the
 * FirebaseCrashlytics tag, when that level is enabled.
 */
package unnamed;

import android.util.Log;

import java.io.File;
import java.util.function.Predicate;

public final class PerfettoFileFilter implements Predicate {
    public final long minModifiedTime;

    @Override
    public final boolean test(Object o) {
        File file = (File) o;
        boolean result = true;
        long lastModified = file.lastModified();
        StringBuilder builder = StringBuilders.ofLong(lastModified, "Perfetto file [lmt=", ", sst=");
        String message = builder.append(this.minModifiedTime).append("] ").append(file.getName()).toString();
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", message, null);
        }
        // Equal times pass: with a threshold of 1000, a file at 1000 is kept and one at 999 is
        // dropped.
        if (lastModified < this.minModifiedTime) {
            return false;
        }
        return result;
    }

    public PerfettoFileFilter(long minModifiedTime) {
        this.minModifiedTime = minModifiedTime;
    }
}
