/*
 * Creates plain threads named by a prefix, chosen once at construction, plus a per-factory
 * counter. The AtomicInteger gives concurrent calls distinct numbers starting at 1: WM.task-1,
 * WM.task-2, or androidx.work-1 when the flag is false.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class NamedThreadFactory2 implements ThreadFactory {
    public final boolean useWorkManagerPrefix;
    public final AtomicInteger threadCount = new AtomicInteger(0);

    public NamedThreadFactory2(boolean useWorkManagerPrefix) {
        this.useWorkManagerPrefix = useWorkManagerPrefix;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        StringBuilder sb;
        if (this.useWorkManagerPrefix) {
            sb = new StringBuilder("WM.task-");
        } else {
            sb = new StringBuilder("androidx.work-");
        }
        int incrementAndGet = this.threadCount.incrementAndGet();
        sb.append(incrementAndGet);
        String sb2 = sb.toString();
        return new Thread(runnable, sb2);
    }
}
