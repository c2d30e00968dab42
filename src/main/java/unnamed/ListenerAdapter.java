/*
 * Kind 10: the background editor's overlay seek bar (0..255). The value is the alpha of the black
 * laid over the preview background.
 */
package unnamed;

import android.graphics.Color;

import com.elrirel.musicplayer.activity.ChangedBackgroundActivity;

public final class ListenerAdapter implements SeekListener {
    public final int kind;
    public final Object target;

    public ListenerAdapter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onProgressChanged(long progress) {
        switch (kind) {
            case 10: {
                ChangedBackgroundActivity activity = (ChangedBackgroundActivity) target;
                activity.brightness = (int) progress;
                activity.backgroundImage.setColorFilter(ColorUtils.withAlpha(Color.BLACK, activity.brightness));
                return;
            }
        }
    }

    @Override
    public void onStartTracking() {
    }

    @Override
    public void onStopTracking(long progress) {
    }

    @Override
    public void onRangeChanged(long start, long end) {
    }
}
