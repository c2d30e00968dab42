/*
 * A VolumeView's listener by kind: 15 (vinyl player) and 17 (cassette player) set the music
 * stream's volume to the knob's level while it is dragged and when the drag ends.
 */
package unnamed;

import android.content.Context;
import android.media.AudioManager;

public final class ThemeLoaderC implements VolumeListener {
    public final int kind;
    public final Object target;

    public ThemeLoaderC(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onVolumeChanged(int progress) {
        setVolume(progress);
    }

    @Override
    public final void onVolumeChangeFinished(int progress) {
        setVolume(progress);
    }

    public final void setVolume(int progress) {
        Context context = (Context) target;
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
    }
}
