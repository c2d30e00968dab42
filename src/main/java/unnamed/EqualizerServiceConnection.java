package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.elrirel.musicplayer.activity.EqualizerActivity;
import com.elrirel.musicplayer.service.PlaybackService;

/**
 * Service connection chosen by kind. Kind 0: the equalizer screen bound to PlaybackService. The
 * screen then works on the service's own effects controller, the one that follows the player's
 * audio session, instead of a controller of its own; keepEffects stops the screen from releasing
 * the service's effects when it closes.
 */
public final class EqualizerServiceConnection implements ServiceConnection {
    public final int kind;
    public final EqualizerActivity activity;

    public EqualizerServiceConnection(int kind, EqualizerActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        EqualizerActivity activity = this.activity;
        // Only the service's local binder (the bind action com.my.CONNECTION_SERVICE) hands on the
        // service itself.
        if (activity.isFinishing() || activity.isDestroyed() || !(binder instanceof ServiceBinder)) return;
        PlaybackService service = ((ServiceBinder) binder).service;
        AudioEffectsController shared = service.getEffectsController();
        AudioEffectsController own = activity.equalizerState;
        if (own == shared) return;
        // Band edits the screen's own controller has not saved yet are carried over before it goes.
        if (own != null) {
            if (own.pendingSave) shared.setBandLevels(own.bandLevels);
            own.release();
        }
        activity.equalizerState = shared;
        activity.keepEffects = true;
        activity.applyEffectState(shared);
        if (activity.bassBoostView != null) {
            activity.bassBoostView.setProgress(shared.bassBoostLevel);
            activity.virtualizerView.setProgress(shared.trebleBoostLevel);
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }
}
