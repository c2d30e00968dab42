/*
 * Shows the current song's artwork beside a cassette reel view whose progress and animation follow
 * playback. updateProgress reads the playing flag, song duration and position from PlayerQueue and
 * passes them to applyPlaybackState. That method sets the reel's progress fraction and switches
 * its animation, and while animating it posts progressTicker on the main-thread handler after 2000
 * ms. The resumed, viewCreated and tickScheduled flags are shared across lifecycle callbacks:
 * onPause and onDestroyView cancel any pending tick and stop the reel, and onResume restarts it
 * and refreshes progress.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elrirel.musicplayer.view.CassetteReelView;
import com.elrirel.musicplayer.view.ImageRadiusView;

import np.NPFog;

/**
 * Fragment showing the current song artwork together with a cassette reel view
 * that follows the playback progress.
 */
public class CassetteReelFragment extends PageFragment {

    /**
     * Main-looper handler, so the delayed ticker runs on the UI thread where the reel view may be
     * touched.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final ProgressTickRunnable progressTicker = new ProgressTickRunnable(1, this);

    public CassetteReelView cassetteReel;

    /**
     * True between onResume and onPause or onDestroyView, and required for animation and ticking.
     */
    public boolean resumed;
    public boolean viewCreated;
    /**
     * Tracks whether progressTicker is posted, so it is queued at most once and removed only when
     * pending.
     */
    public boolean tickScheduled;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup group) {
        return inflater.inflate(NPFog.d(2127540909), group, false);
    }

    @Override
    public final void onViewCreated(View view) {
        this.viewCreated = true;
        this.artworkView = ((ImageRadiusView) view.findViewById(NPFog.d(2127344525))).getImageView();
        this.cassetteReel = (CassetteReelView) view.findViewById(NPFog.d(2127344206));

        // With a song present the reel starts at position 0 and not playing, so no ticker is
        // posted until a later refresh.
        if (this.currentSong != null) {
            loadArtwork();
            applyPlaybackState(this.currentSong.duration, 0L, false);
        }
    }

    @Override
    public final void refreshProgress() {
        updateProgress();
    }

    @Override
    public final void onPause() {
        this.resumed = false;

        if (this.tickScheduled) {
            this.tickScheduled = false;
            this.handler.removeCallbacks(this.progressTicker);
        }

        if (this.cassetteReel != null) {
            this.cassetteReel.stopAnimation();
        }

        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        this.resumed = true;

        if (this.cassetteReel != null) {
            this.cassetteReel.stopped = false;
            this.cassetteReel.updateAnimation();
        }

        updateProgress();
    }

    public final void applyPlaybackState(long duration, long position, boolean playing) {
        // Late playback callbacks are ignored before the view exists, after it is destroyed, or
        // while no host activity is attached.
        if (!this.viewCreated || this.cassetteReel == null || getHostActivity() == null) return;

        boolean animate = this.resumed && isArtworkVisible() && playing;

        // Progress fraction clamped to [0, 1]; the reel is redrawn only on a visible change
        CassetteReelView view = this.cassetteReel;
        // Example: duration 200000 and position 50000 give 0.25; duration 0 gives 0, and a
        // position past the end clamps to 1.
        float progress = Math.max(0.0F, Math.min(1.0F, duration > 0L ? (float) position / duration : 0.0F));
        if (!(Math.abs(view.progress - progress) < 0.001F)) {
            view.progress = progress;
            view.updateTapeRadii();
            view.postInvalidateOnAnimation();
        }

        // Pass playing state for animation
        this.cassetteReel.setPlaying(animate);

        if (animate) {
            // The repeated checks plus !tickScheduled keep the same runnable from being queued
            // twice when updates arrive in quick succession.
            if (this.viewCreated && this.resumed && isAttached() && this.cassetteReel != null && !this.tickScheduled) {
                this.tickScheduled = true;
                this.handler.postDelayed(this.progressTicker, 2000L);
            }
        } else if (this.tickScheduled) {
            this.tickScheduled = false;
            this.handler.removeCallbacks(this.progressTicker);
        }
    }

    public final void updateProgress() {
        if (!this.viewCreated || this.cassetteReel == null || getHostActivity() == null) return;

        PlayerQueue settings = PlayerQueue.getInstance(getHostActivity());
        boolean playing = settings.playing;
        applyPlaybackState(settings.getCurrentSong().duration, settings.getCurrentPosition(), playing);
    }

    @Override
    public final void onDestroyView() {
        this.resumed = false;
        this.viewCreated = false;

        if (this.tickScheduled) {
            this.tickScheduled = false;
            this.handler.removeCallbacks(this.progressTicker);
        }

        if (this.cassetteReel != null) {
            this.cassetteReel.stopAnimation();
        }

        // With these cleared, later applyPlaybackState and updateProgress calls return at their
        // guards.
        this.cassetteReel = null;
        this.artworkView = null;
        super.onDestroyView();
    }
}
