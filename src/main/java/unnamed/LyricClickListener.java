/*
 * One listener class serves several LyricActivity buttons, chosen by the action code: 0 closes the
 * activity, 1 toggles play and pause, 2 skips to the next track and any other value goes to the
 * previous one.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.elrirel.musicplayer.R;
import com.elrirel.musicplayer.activity.LyricActivity;

public final class LyricClickListener implements View.OnClickListener {
    public final LyricActivity activity;
    public final int action;

    public LyricClickListener(LyricActivity lyricActivity, int action) {
        this.action = action;
        this.activity = lyricActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: activity.finish(); return;

            case 1:
                boolean isPlaying = PlayerQueue.getInstance(activity).playing;
                AppCompatImageView playPauseButton = activity.playPauseButton;

                // The icon follows the state read before the toggle, so a queue that was playing
                // shows the play icon once paused.
                if (isPlaying) {
                    playPauseButton.setImageResource(R.drawable.ic_ct_play);
                } else {
                    playPauseButton.setImageResource(R.drawable.ic_ct_pause);
                }

                PlaybackQueue.get(activity).playPause();
                return;

            case 2: PlaybackQueue.get(activity).next(); return;

            default: PlaybackQueue.get(activity).previous(); return;

        }
    }
}
