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
            ApplicationExitInfo info = (ApplicationExitInfo)item;
            boolean z = false;
            switch(this.filterKind) {
                case 0: {
                    // 6 is ApplicationExitInfo.REASON_ANR.
                    if(info.getReason() == 6) {
                        z = true;
                    }

                    return z;
                }
                case 1: {
                    // Matches REASON_LOW_MEMORY (3) with "OOM" in the description, or
                    // REASON_SIGNALED (2) by SIGKILL. A null description never matches.
                    boolean zs = info.getReason() == 3 && (info.getDescription()) != null && (info.getDescription().contains("OOM"));
                    boolean zs1 = info.getReason() == 2 && (info.getStatus()) == OsConstants.SIGKILL;
                    if(zs || zs1) {
                        z = true;
                    }

                    return z;
                }
                default: {
                    // 13 is REASON_OTHER. It matches only when the description contains the
                    // anon-swap marker.
                    if(info.getReason() == 13 && (info.getDescription()) != null) {
                        if(info.getDescription().contains("MemoryLimiter:AnonSwap")) {
                            z = true;
                        }
                    }

                    return z;
                }
            }
        }
}
