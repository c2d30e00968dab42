/*
 * Writes a millisecond duration as compact units from days down to milliseconds, for example
 * 90061001 as 1d1h1m1s1ms. Units with a zero value are skipped, and zero itself prints as 0s. A
 * shared builder and a root-locale timestamp pattern are also kept here for callers.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Locale;

public abstract class DurationFormatter {
    public static final StringBuilder sharedBuilder = new StringBuilder(33);
    public static final SimpleDateFormat timestampFormat = new SimpleDateFormat(new String("MM-dd HH:mm:ss.SSS"), Locale.ROOT);

    public static void appendDuration(final long elapsedTime, final StringBuilder builder) {
        final int msPerDay = 86_400_000;
        final int msPerHour = 3_600_000;
        final int msPerMinute = 60_000;
        final int msPerSecond = 1_000;
        if (elapsedTime == 0L) {
            builder.append("0s");
            return;
        }
        builder.ensureCapacity(builder.length() + 27);
        boolean overflowed = false;
        long time = elapsedTime;
        if (elapsedTime < 0) {
            builder.append("-");
            // Negating Long.MIN_VALUE overflows back to itself, so Long.MAX_VALUE is used instead;
            // it gives the same day count. The flag marks that the remainder must be corrected
            // after the days step.
            if (elapsedTime != Long.MIN_VALUE) {
                time = -elapsedTime;
            } else {
                time = Long.MAX_VALUE;
                overflowed = true;
            }
        }
        if (time >= msPerDay) {
            builder.append(time / msPerDay);
            builder.append("d");
            time %= msPerDay;
        }
        if (overflowed)
            time = 25975808; // magnitude of Long.MIN_VALUE modulo one day
        if (time >= msPerHour) {
            builder.append(time / msPerHour);
            builder.append("h");
            time %= msPerHour;
        }
        if (time >= msPerMinute) {
            builder.append(time / msPerMinute);
            builder.append("m");
            time %= msPerMinute;
        }
        if (time >= msPerSecond) {
            builder.append(time / msPerSecond);
            builder.append("s");
            time %= msPerSecond;
        }
        // Any leftover under one second prints in ms: 1500 gives 1s500ms, and 500 alone gives
        // 500ms.
        if (time > 0) {
            builder.append(time);
            builder.append("ms");
        }
    }
}
