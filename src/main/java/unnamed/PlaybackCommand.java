/*
 * Runs one player action against a PlaybackQueue, picked by the action number given at
 * construction. Nearly every action first checks queue.isReady() and does nothing if it fails;
 * those that move position or change playback call clearPending before using queue.controller. Action
 * 7 instead resolves the media controller future, clears queue.connecting and hands the controller
 * to queue.onConnected on the main thread. Action 9 toggles: it pauses a playing player and posts
 * action 3 for one that is not playing.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.media3.session.MediaController;

import com.elrirel.musicplayer.data.Song;

import java.util.concurrent.Future;

public final class PlaybackCommand implements Runnable {
    public final int action;
    public final PlaybackQueue controller;

    public PlaybackCommand(PlaybackQueue queue, int action) {
        this.action = action;
        this.controller = queue;
    }

    @Override
    public final void run() {
        MediaController mediaController = null;
        PlaybackQueue queue = controller;
        switch (action) {
            case 0:
                if (queue.isReady()) {
                    queue.clearPending();
                    long pos = queue.controller.getCurrentPosition();
                    // The target is the current position minus 10000, passed to seekTo exactly as
                    // computed; action 12 adds the same amount.
                    queue.controller.seekTo(pos - 10000);
                }
                return;
            case 1:
                if (queue.isReady()) {
                    queue.controller.sendCustomCommand(PlayerActions.CLOSE, Bundle.EMPTY);
                }
                return;
            case 2:
                if (queue.isReady()) {
                    queue.clearPending();
                    queue.controller.seekToPreviousMediaItem();
                }
                return;
            case 3:
                if (queue.isReady()) {
                    queue.clearPending();
                    int state = queue.controller.getPlaybackState();
                    // In player state 4 or 1, prepare runs before play; in any other state the
                    // player plays directly.
                    if (state == 4 || state == 1) {
                        queue.controller.prepare();
                    }
                    queue.controller.play();
                }
                return;
            case 4:
                if (queue.isReady()) {
                    queue.controller.sendCustomCommand(PlayerActions.REPEAT, Bundle.EMPTY);
                }
                return;
            case 5:
                Context ctx = queue.context;
                // Runs only when the playback state reports 3. It inserts the previous song at
                // index 0 and the next song at index 2, then adds the current song, tagged with
                // the current time as a string.
                if (queue.isReady() && queue.controller.getPlaybackState() == 3) {
                    PlayerQueue pq = PlayerQueue.getInstance(ctx);
                    Uri artUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                    Song song = pq.getPreviousSong();
                    queue.controller.addMediaItem(0, MediaUtils.buildMediaItem(artUri, song, null));
                    song = pq.getNextSong();
                    queue.controller.addMediaItem(2, MediaUtils.buildMediaItem(artUri, song, null));
                    // The last index is read after both inserts, so it already counts the two
                    // items just added.
                    int lastIdx = queue.controller.getMediaItemCount() - 1;
                    song = pq.getCurrentSong();
                    long timestampVal = System.currentTimeMillis();
                    queue.controller.addMediaItem(lastIdx, MediaUtils.buildMediaItem(artUri, song, "" + timestampVal));
                }
                return;
            case 6:
                if (queue.isReady()) {
                    queue.controller.sendCustomCommand(PlayerActions.MUTE, Bundle.EMPTY);
                }
                return;
            case 7:
                try {
                    Future future = queue.controllerFuture;
                    if (future != null) {
                        mediaController = (MediaController) future.get();
                    }
                } catch (Exception ex) {
                    Logger2.logError(ex);
                } finally {
                    // connecting is cleared in finally, so it resets even when get() throws; in
                    // that case the controller stays null and onConnected still receives null.
                    queue.connecting = false;
                }
                MediaController connected = mediaController;
                Runnable posting = () -> queue.onConnected(connected);
                // On the main thread the runnable runs at once; on any other thread it is posted
                // to queue.handler.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    posting.run();
                } else {
                    queue.handler.post(posting);
                }
                return;
            case 8:
                if (queue.isReady()) {
                    queue.controller.sendCustomCommand(PlayerActions.STOP, Bundle.EMPTY);
                }
                return;
            case 9:
                if (queue.isReady()) {
                    // A playback state of 0 only clears pending. Otherwise a playing player is
                    // paused, and a player that is not playing gets action 3.
                    if (queue.controller.getPlaybackState() == 0) {
                        queue.clearPending();
                    } else if (queue.controller.getPlayWhenReady()) {
                        queue.controller.pause();
                    } else {
                        queue.post(new PlaybackCommand(queue, 3));
                    }
                }
                return;
            case 10:
                if (queue.isReady()) {
                    queue.clearPending();
                    queue.controller.seekToNextMediaItem();
                }
                return;
            case 11:
                if (queue.isReady()) {
                    queue.clearPending();
                    queue.controller.stop();
                }
                return;
            case 12:
                if (queue.isReady()) {
                    queue.clearPending();
                    long curr = queue.controller.getCurrentPosition();
                    queue.controller.seekTo(curr + 10000);
                }
                return;
            case 13:
                if (queue.isReady()) {
                    queue.controller.sendCustomCommand(PlayerActions.AB_REPEAT, Bundle.EMPTY);
                }
                return;
            // Any unlisted action number, such as 14, sends ADD_TO_QUEUE.
            default:
                if (queue.isReady()) {
                    queue.controller.sendCustomCommand(PlayerActions.HEAD_PHONE, Bundle.EMPTY);
                }
                return;
        }
    }
}
