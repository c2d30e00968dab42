/*
 * Counts down to the end of the sleep timer, ticking each second. Kind 2: the home screen's timer
 * chip (TimerView), whose text shows the time left as m:ss (h:mm:ss from an hour up).
 */
package unnamed;

import android.os.CountDownTimer;

import com.elrirel.musicplayer.view.TimerView;

public final class CountdownTimer extends CountDownTimer {
    public final int kind;
    public final Object target;

    public CountdownTimer(long millisInFuture, int kind, Object target) {
        super(millisInFuture, 1000L);
        this.kind = kind;
        this.target = target;
    }

    public static String format(long millis) {
        long seconds = (millis + 999L) / 1000L;
        long hours = seconds / 3600L;
        long minutes = seconds / 60L % 60L;
        long rest = seconds % 60L;
        return hours > 0 ? String.format("%d:%02d:%02d", hours, minutes, rest)
                : String.format("%d:%02d", minutes, rest);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        switch (kind) {
            default -> ((TimerView) target).timeText.setText(format(millisUntilFinished));
        }
    }

    @Override
    public void onFinish() {
        switch (kind) {
            default -> ((TimerView) target).timeText.setText(format(0L));
        }
    }
}
