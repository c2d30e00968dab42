/*
 * The app's connection to PlaybackService's media session: commands (PlaybackCommand and its
 * siblings) are posted here and run on the main thread against the media controller. While no
 * controller is connected, at most two commands wait and the first one starts the connection;
 * PlaybackCommand 7 takes the built controller and runs what waited. CommandQueue is another name
 * of this class. The queue's songs and state are in PlayerQueue.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.media3.session.MediaController;
import androidx.media3.session.SessionToken;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayDeque;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class PlaybackQueue {
    /**
     * The session service, named by class name so that this connection builds without it.
     */
    public static final String SERVICE_CLASS = "com.elrirel.musicplayer.service.PlaybackService";
    public static PlaybackQueue instance;
    public final Context context;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final ArrayDeque pendingTasks = new ArrayDeque();
    public MediaController controller;
    public ListenableFuture<MediaController> controllerFuture;
    public ExecutorService executor;
    /**
     * Set while a controller is being built; PlaybackCommand 7 clears it when the build ends.
     */
    public volatile boolean connecting;

    public PlaybackQueue(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static PlaybackQueue getInstance(Context context) {
        synchronized (PlaybackQueue.class) {
            if (instance == null) {
                instance = new PlaybackQueue(context);
            }
            return instance;
        }
    }

    public static PlaybackQueue get(Context context) {
        return getInstance(context);
    }

    public final boolean isConnected() {
        return controller != null && controller.isConnected();
    }

    public final boolean isReady() {
        return isConnected();
    }

    /**
     * True while a connection is being made, so a tap that would only wait is dropped.
     */
    public final boolean isBusy() {
        return connecting;
    }

    /**
     * Drops the commands still waiting for the connection; a command that moves the position or
     * changes playback calls it first, so the others that waited with it don't run after it.
     */
    public final void clearPending() {
        pendingTasks.clear();
    }

    /**
     * Runs the command on the main thread: at once when connected, else it waits (at most two do,
     * the oldest is dropped) and a connection is started if none is being made.
     */
    public final void post(Runnable command) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            handler.post(() -> post(command));
            return;
        }
        if (isConnected()) {
            command.run();
            return;
        }
        if (pendingTasks.size() >= 2) {
            pendingTasks.poll();
        }
        pendingTasks.offer(command);
        if (!connecting) {
            connecting = true;
            if (controller != null) {
                try {
                    controller.release();
                } catch (Exception e) {
                    Logger2.logError(e);
                }
                controller = null;
            }
            if (controllerFuture != null) {
                MediaController.releaseFuture(controllerFuture);
                controllerFuture = null;
            }
            SessionToken token = new SessionToken(context, new ComponentName(context, SERVICE_CLASS));
            ListenableFuture<MediaController> future = new MediaController.Builder(context, token).buildAsync();
            controllerFuture = future;
            if (executor == null || executor.isShutdown()) {
                executor = Executors.newSingleThreadExecutor();
            }
            future.addListener(new PlaybackCommand(this, 7), executor);
        }
    }

    /**
     * Called by PlaybackCommand 7 on the main thread with the built controller (null when the
     * build failed): runs the waiting commands while it stays connected.
     */
    public final void onConnected(MediaController mediaController) {
        controller = mediaController;
        while (isConnected() && !pendingTasks.isEmpty()) {
            Runnable next = (Runnable) pendingTasks.poll();
            if (next != null) {
                next.run();
            }
        }
    }

    /**
     * Starts the connection ahead of the first command while the service plays (the queue reports
     * it connected), so the controls answer at once.
     */
    public final void reload() {
        if (PlayerQueue.getInstance(context).connected && !isConnected() && !connecting) {
            post(() -> { });
        }
    }

    public final void play() {
        post(new PlaybackCommand(this, 3));
    }

    public final void playPause() {
        post(new PlaybackCommand(this, 9));
    }

    public final void next() {
        post(new PlaybackCommand(this, 10));
    }

    public final void previous() {
        post(new PlaybackCommand(this, 2));
    }

    public final void stop() {
        post(new PlaybackCommand(this, 8));
    }

    public final void seekTo(long position) {
        post(new PlaybackSeekCommand(this, position, 0));
    }

    /**
     * Plays the queue from a random song.
     */
    public final void playRandom() {
        PlayerQueue.getInstance(context).playRandom();
    }
}
