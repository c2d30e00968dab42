/*
 * Runs one player action against a CommandQueue, picked by the action number given at
 * construction. Nearly every action first checks queue.isReady() and does nothing if it fails;
 * those that move position or change playback call clearPending before using queue.player. Action
 * 7 instead resolves the media controller future, clears queue.pending and hands the controller to
 * a DispatchRunnable on the main thread. Action 9 does not act itself: it chooses action 2 or 3
 * and enqueues a new command.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;

import com.elrirel.musicplayer.data.Song;

public final class PlaybackCommand implements Runnable {
    public final int action;
    public final CommandQueue controller;

    public PlaybackCommand(CommandQueue queue, int action) {
        this.action = action;
        this.controller = queue;
    }

    @Override
    public final void run() {
        MediaControllerImpl mediaController = null;
        CommandQueue queue = controller;
        switch (action) {
            case 0:
                if (queue.isReady()) {
                    queue.clearPending();
                    long pos = queue.player.getCurrentPosition();
                    // The target is the current position minus 10000, passed to seekTo exactly as
                    // computed; action 12 adds the same amount.
                    queue.player.seekTo(pos - 10000);
                }
                return;
            case 1:
                if (queue.isReady()) {
                    queue.player.sendCommand(PlayerActions.SHUFFLE, Bundle.EMPTY);
                }
                return;
            case 2:
                if (queue.isReady()) {
                    queue.clearPending();
                    queue.player.skipPrevious();
                }
                return;
            case 3:
                if (queue.isReady()) {
                    queue.clearPending();
                    int state = queue.player.getState();
                    // In player state 4 or 1, prepare runs before play; in any other state the
                    // player plays directly.
                    if (state == 4 || state == 1) {
                        queue.player.prepare();
                    }
                    queue.player.play();
                }
                return;
            case 4:
                if (queue.isReady()) {
                    queue.player.sendCommand(PlayerActions.REPEAT, Bundle.EMPTY);
                }
                return;
            case 5:
                Context ctx = queue.context;
                // Runs only when the playback state reports 3. It inserts the previous song at
                // index 0 and the next song at index 2, then adds the current song, tagged with
                // the current time as a string.
                if (queue.isReady() && queue.player.getPlaybackState().getState() == 3) {
                    PlayerQueue pq = PlayerQueue.get(ctx);
                    Uri artUri = BackgroundCatalog.uriFor(ctx);
                    Song song = pq.previousSong();
                    queue.player.addItem(0, BackgroundCatalog.entry(artUri, song, null));
                    song = pq.nextSong();
                    queue.player.addItem(2, BackgroundCatalog.entry(artUri, song, null));
                    // The last index is read after both inserts, so it already counts the two
                    // items just added.
                    int lastIdx = queue.player.getLastIndex();
                    song = pq.currentSong();
                    long timestampVal = System.currentTimeMillis();
                    queue.player.addItem(lastIdx, BackgroundCatalog.entry(artUri, song, "" + timestampVal));
                }
                return;
            case 6:
                if (queue.isReady()) {
                    queue.player.sendCommand(PlayerActions.MUTE, Bundle.EMPTY);
                }
                return;
            case 7:
                try {
                    Future future = queue.mediaControllerFuture;
                    if (future != null) {
                        mediaController = (MediaControllerImpl) future.get();
                    }
                } catch (Exception ex) {
                    Logger.error(ex);
                } finally {
                    // pending is cleared in finally, so it resets even when get() throws; in that
                    // case the controller stays null and the DispatchRunnable still receives null.
                    queue.pending = false;
                }
                DispatchRunnable posting = new DispatchRunnable(8, queue, mediaController);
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
                    queue.player.sendCommand(PlayerActions.STOP, Bundle.EMPTY);
                }
                return;
            case 9:
                if (queue.isReady()) {
                    // A playback state of 0 only clears pending. Otherwise a playing player gets
                    // action 2 enqueued, and a player that is not playing gets action 3.
                    if (queue.player.getPlaybackState().getState() == 0) {
                        queue.clearPending();
                    } else if (queue.player.isPlaying()) {
                        queue.enqueue(new PlaybackCommand(queue, 2));
                    } else {
                        queue.enqueue(new PlaybackCommand(queue, 3));
                    }
                }
                return;
            case 10:
                if (queue.isReady()) {
                    queue.clearPending();
                    queue.player.next();
                }
                return;
            case 11:
                if (queue.isReady()) {
                    queue.clearPending();
                    queue.player.stop();
                }
                return;
            case 12:
                if (queue.isReady()) {
                    queue.clearPending();
                    long curr = queue.player.getCurrentPosition();
                    queue.player.seekTo(curr + 10000);
                }
                return;
            case 13:
                if (queue.isReady()) {
                    queue.player.sendCommand(PlayerActions.CLEAR_QUEUE, Bundle.EMPTY);
                }
                return;
            // Any unlisted action number, such as 14, sends ADD_TO_QUEUE.
            default:
                if (queue.isReady()) {
                    queue.player.sendCommand(PlayerActions.ADD_TO_QUEUE, Bundle.EMPTY);
                }
                return;
        }
    }
}
