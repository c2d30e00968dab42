/*
 * Carries out one of several unrelated playback and UI jobs, chosen by an integer id, on a target
 * object with one argument, so one Runnable class can be posted to handlers and executors. Cases 8
 * and 9 work together on a PlaybackQueue: case 9 runs a task at once when connected, otherwise
 * queues it and starts an asynchronous MediaController build whose completion runs a
 * PlaybackCommand, and case 8 stores the built controller and drains the queue. Other cases
 * refresh widgets, update purchase or review UI, apply loaded artwork, and refresh a song list.
 */
package unnamed;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.view.View;
import android.widget.ImageView;


import androidx.media3.session.MediaController;
import androidx.media3.session.SessionToken;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.common.util.concurrent.ListenableFuture;
import com.elrirel.library.versionpro.ProActivity;
import com.elrirel.musicplayer.R;
import com.elrirel.musicplayer.activity.SelectSongsActivity;
import com.elrirel.musicplayer.service.PlaybackService;
import com.elrirel.musicplayer.view.MiniControlView;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class TaskRunnable2 implements Runnable {
    /**
     * Selects the branch in run; an id with no matching case makes run return without doing
     * anything.
     */
    public final int taskId;
    /**
     * Object the task acts on; run casts it to the type the chosen case expects, so a mismatched
     * pairing throws ClassCastException.
     */
    public final Object target;
    public final Object argument;

    public TaskRunnable2(int taskId, Object target, Object argument) {
        this.taskId = taskId;
        this.target = target;
        this.argument = argument;
    }


    // Runs the task selected by taskId on target with argument.
    @Override
    public final void run() {
        switch (this.taskId) {
            // Stores the built controller, then runs queued tasks in FIFO order while the queue
            // reports connected; isConnected is rechecked before each task, so if the connection
            // drops partway through, the remaining tasks stay queued.
            case 8:
                PlaybackQueue playbackQueue = (PlaybackQueue) this.target;
                playbackQueue.controller = (MediaController) this.argument;
                if (playbackQueue.isConnected()) {
                    ArrayDeque arrayDeque = playbackQueue.pendingTasks;
                    while (playbackQueue.isConnected() && !arrayDeque.isEmpty()) {
                        Runnable next = (Runnable) arrayDeque.poll();
                        if (next != null) {
                            next.run();
                        }
                    }
                    return;
                }
                return;
            // Runs the task immediately when the queue is connected; otherwise the task waits in
            // pendingTasks for case 8 to run it once a controller arrives.
            case 9:
                PlaybackQueue queue = (PlaybackQueue) this.target;
                Runnable task = (Runnable) this.argument;
                if (queue.isConnected()) {
                    task.run();
                    return;
                }
                ArrayDeque pending = queue.pendingTasks;
                // Caps the queue at two waiting tasks: with A and B queued, adding C drops A and
                // leaves B, C.
                if (pending.size() >= 2) {
                    pending.poll();
                }
                pending.offer(task);
                // The connecting flag stops repeated calls from starting a second controller build
                // while one is in progress; it is set before any cleanup so reentrant calls see
                // it.
                if (!queue.isConnected() && !queue.connecting) {
                    queue.connecting = true;
                    // Releases any previous controller and controller future before building a new
                    // one; a release failure is only logged, and the field is cleared either way.
                    MediaController oldController = queue.controller;
                    if (oldController != null) {
                        try {
                            oldController.release();
                        } catch (Exception e4) {
                            Logger2.logException(e4);
                        }
                        queue.controller = null;
                    }
                    ListenableFuture<MediaController> oldFuture = queue.controllerFuture;
                    if (oldFuture != null) {
                        try {
                            MediaController.releaseFuture(oldFuture);
                        } catch (Exception e5) {
                            Logger2.logException(e5);
                        }
                        queue.controllerFuture = null;
                    }
                    Context context = queue.context;
                    // The token names this app's PlaybackService, so the controller connects to
                    // that service.
                    SessionToken token = new SessionToken(context, new ComponentName(context, PlaybackService.class));
                    // Calling getClass throws NullPointerException here if context is null, before
                    // the builder is created.
                    context.getClass();
                    ListenableFuture<MediaController> future = new MediaController.Builder(context, token).buildAsync();
                    queue.controllerFuture = future;
                    // PlaybackCommand with id 7 is registered as the future's completion listener
                    // on queue.executor; the executor is replaced with a new single-thread one
                    // when absent or shut down, because a shut-down executor would refuse to run
                    // the listener.
                    PlaybackCommand queueTask = new PlaybackCommand(queue, 7);
                    ExecutorService executorService = queue.executor;
                    if (executorService == null || executorService.isShutdown()) {
                        queue.executor = Executors.newSingleThreadExecutor();
                    }
                    future.addListener(queueTask, queue.executor);
                    return;
                }
                return;
            // Runs the target once and shuts the given executor down in finally, so it is shut
            // down even when the run throws.
            case 13:
                Runnable runnable4 = (Runnable) this.target;
                ExecutorService executorService2 = (ExecutorService) this.argument;
                try {
                    runnable4.run();
                    return;
                } finally {
                    executorService2.shutdown();
                }
            // Updates progress widgets only while the device is interactive, treating a missing
            // PowerManager as interactive. It then posts a LoadSongsTask with id 10 to the service
            // handler, carrying both requests and the interactive flag.
            case 14:
                ProgressRequest progressRequest = (ProgressRequest) this.target;
                ProgressRequest nextRequest = (ProgressRequest) this.argument;
                PlaybackService playbackService = (PlaybackService) progressRequest.service;
                PowerManager powerManager = (PowerManager) playbackService.getSystemService(PowerManager.class);
                Handler mainHandler = playbackService.handler;
                boolean interactive = true;
                if (powerManager != null && !powerManager.isInteractive()) {
                    interactive = false;
                }
                if (interactive) {
                    try {
                        WidgetUpdater.getInstance(playbackService).updateProgressWidgets();
                    } catch (Throwable th) {
                        // Posts the same follow-up task before rethrowing, so a failing widget
                        // update still schedules it.
                        mainHandler.post(new LoadSongsTask(10, progressRequest, nextRequest, interactive));
                        throw th;
                    }
                }
                mainHandler.post(new LoadSongsTask(10, progressRequest, nextRequest, interactive));
                return;
            // Only for a user who is not pro: the string becomes the title, the progress bar is
            // hidden (8 is View.GONE) and the buy button shown (0 is View.VISIBLE).
            case 15:
                ProActivity proActivity = (ProActivity) this.target;
                String str = (String) this.argument;
                int proRequestCode = ProActivity.DEFAULT_FLAG;
                if (!proActivity.isPro) {
                    proActivity.titleView.setText(str);
                    proActivity.progressBar.setVisibility(8);
                    proActivity.buyButton.setVisibility(0);
                    return;
                }
                return;
            // Launches the in-app review flow only when the activity is not finishing or
            // destroyed, has window focus, and the review state has not expired. Every other path
            // clears requesting so a later request can start.
            case 19:
                ReviewState reviewHelper = (ReviewState) this.target;
                Activity activity = (Activity) this.argument;
                if (!activity.isFinishing() && !activity.isDestroyed() && activity.hasWindowFocus()) {
                    // An expired state is fully reset: reviewInfo, manager and reviewFlowTime are
                    // cleared along with requesting.
                    if (reviewHelper.isExpired()) {
                        reviewHelper.requesting = false;
                        reviewHelper.reviewInfo = null;
                        reviewHelper.manager = null;
                        reviewHelper.reviewFlowTime = 0L;
                        return;
                    }
                    ReviewManager reviewManager = reviewHelper.manager;
                    if (reviewManager != null) {
                        ReviewInfo reviewInfo = reviewHelper.reviewInfo;
                        if (reviewInfo != null) {
                            // Completion is handed to a ReviewCompleteListener with id 1; this is
                            // the one path that leaves requesting set.
                            reviewManager.launchReviewFlow(activity, reviewInfo).addOnCompleteListener(new ReviewCompleteListener(reviewHelper, 1));
                            return;
                        }
                    }
                    reviewHelper.requesting = false;
                    return;
                }
                reviewHelper.requesting = false;
                return;
            // Applies the bitmap only if the referenced target still exists and still reports the
            // same itemId, so a view rebound to another item keeps its own image.
            case 20:
                ArtworkLoadTask artworkLoadTask = (ArtworkLoadTask) this.target;
                Bitmap bitmap = (Bitmap) this.argument;
                ImageTarget imageTarget = (ImageTarget) artworkLoadTask.targetRef.get();
                if (imageTarget != null && artworkLoadTask.itemId == imageTarget.getIdImage()) {
                    imageTarget.setImage(bitmap);
                    return;
                }
                return;
            // Same guard as case 20: the target must still exist and match itemId.
            case 21:
                ArtworkLoadTask artworkLoadTask2 = (ArtworkLoadTask) this.target;
                Bitmap bitmap2 = (Bitmap) this.argument;
                ImageTarget imageTarget2 = (ImageTarget) artworkLoadTask2.targetRef.get();
                if (imageTarget2 != null && artworkLoadTask2.itemId == imageTarget2.getIdImage()) {
                    imageTarget2.setImage(bitmap2);
                    return;
                }
                return;
            // An ImageView receives the drawable as its image, and any other view receives it as
            // its background. A null drawable falls back to the bg_0 background in both branches,
            // and an ImageView also has its image cleared.
            case 22:
                View view = (View) this.target;
                BitmapDrawable bitmapDrawable = (BitmapDrawable) this.argument;
                if (view instanceof ImageView) {
                    ImageView imageView = (ImageView) view;
                    if (bitmapDrawable != null) {
                        imageView.setImageDrawable(bitmapDrawable);
                        return;
                    }
                    imageView.setImageDrawable(null);
                    view.setBackgroundResource(R.drawable.bg_0);
                    return;
                }
                if (bitmapDrawable != null) {
                    view.setBackground(bitmapDrawable);
                    return;
                } else {
                    view.setBackgroundResource(R.drawable.bg_0);
                    return;
                }
            // Sets the bitmap only if the view's tag is the same object as the request's extra
            // (compared with ==, not equals), so a view tagged for another request is left
            // unchanged.
            case 23:
                DelayedAction delayedAction = (DelayedAction) this.target;
                Bitmap bitmap3 = (Bitmap) this.argument;
                ImageView imageView2 = (ImageView) delayedAction.target;
                if (imageView2.getTag() == delayedAction.extra) {
                    imageView2.setImageBitmap(bitmap3);
                    return;
                }
                return;
            // Same tag-identity guard as case 23, comparing against the runnable's target.
            case 24:
                TaskRunnable taskRunnable = (TaskRunnable) this.target;
                Bitmap bitmap4 = (Bitmap) this.argument;
                ImageView imageView3 = (ImageView) taskRunnable.context;
                if (imageView3.getTag() == taskRunnable.target) {
                    imageView3.setImageBitmap(bitmap4);
                    return;
                }
                return;
            // Same guard as case 20: the target must still exist and match itemId.
            case 25:
                ArtworkLoadTask artworkLoadTask3 = (ArtworkLoadTask) this.target;
                Bitmap bitmap5 = (Bitmap) this.argument;
                ImageTarget imageTarget3 = (ImageTarget) artworkLoadTask3.targetRef.get();
                if (imageTarget3 != null && artworkLoadTask3.itemId == imageTarget3.getIdImage()) {
                    imageTarget3.setImage(bitmap5);
                    return;
                }
                return;
            // Passes the bitmap together with the songId it was loaded for to setBitmapIfCurrent,
            // so the view can compare the id with the song it currently shows.
            case 26:
                CoverLoader artworkRequest = (CoverLoader) this.target;
                Bitmap bitmap6 = (Bitmap) this.argument;
                BitmapCallback miniControlCallback = artworkRequest.callback;
                long songId = artworkRequest.songId;
                MiniControlView miniControlView = miniControlCallback.view;
                miniControlView.setBitmapIfCurrent(bitmap6, songId);
                return;
            // Same guard as case 20: the target must still exist and match itemId.
            case 27:
                ArtworkLoadTask artworkLoadTask4 = (ArtworkLoadTask) this.target;
                Bitmap bitmap7 = (Bitmap) this.argument;
                ImageTarget imageTarget4 = (ImageTarget) artworkLoadTask4.targetRef.get();
                if (imageTarget4 != null && artworkLoadTask4.itemId == imageTarget4.getIdImage()) {
                    imageTarget4.setImage(bitmap7);
                    return;
                }
                return;
            // Swaps the loaded list into the adapter's state by reference, without copying it,
            // then notifies the adapter and refreshes the activity's count.
            case 28:
                SelectSongsActivity selectSongsActivity = (SelectSongsActivity) this.target;
                ArrayList songs = (ArrayList) this.argument;
                SongListAdapter songListAdapter = selectSongsActivity.adapter;
                ((SongListState) songListAdapter.items).songs = songs;
                songListAdapter.notifyDataSetChanged();
                selectSongsActivity.updateCount();
                return;
        }
    }
}
