/*
 * Predicate over ApplicationExitInfo records that selects one exit category by the filterKind
 * fixed at construction: ANR exits for 0, out-of-memory style kills for 1, and memory-limiter
 * anon-swap exits for any other value. Each test reads only the record's reason, status and
 * description.
 */
package unnamed;

import android.app.ApplicationExitInfo;
import android.system.OsConstants;

import java.util.function.Predicate;

public final class ExitReasonFilter implements Predicate {
    public final int filterKind;

    public ExitReasonFilter(int filterKind) {
        this.filterKind = filterKind;
    }

        @Override  // java.util.function.Predicate
        public final boolean test(Object item) {
            // Any element that is not an ApplicationExitInfo fails with ClassCastException.
            ApplicationExitInfo info = (ApplicationExitInfo)item;
            boolean matches = false;
            switch(this.filterKind) {
                case 0: {
                    if(info.getReason() == ApplicationExitInfo.REASON_ANR) {
                        matches = true;
                    }

                    return matches;
                }
                case 1: {
                    // Matches REASON_LOW_MEMORY with "OOM" in the description, or
                    // REASON_SIGNALED by SIGKILL. A null description never matches.
                    boolean lowMemory = info.getReason() == ApplicationExitInfo.REASON_LOW_MEMORY && (info.getDescription()) != null && (info.getDescription().contains("OOM"));
                    // For REASON_SIGNALED, getStatus holds the signal number, which is why it is
                    // compared against SIGKILL rather than an exit code.
                    boolean killedBySignal = info.getReason() == ApplicationExitInfo.REASON_SIGNALED && (info.getStatus()) == OsConstants.SIGKILL;
                    if(lowMemory || killedBySignal) {
                        matches = true;
                    }

                    return matches;
                }
                default: {
                    // REASON_OTHER matches only when the description contains the
                    // anon-swap marker.
                    if(info.getReason() == ApplicationExitInfo.REASON_OTHER && (info.getDescription()) != null) {
                        if(info.getDescription().contains("MemoryLimiter:AnonSwap")) {
                            matches = true;
                        }
                    }

                    return matches;
                }
            }
        }
}
