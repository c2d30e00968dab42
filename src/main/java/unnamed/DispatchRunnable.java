/*
 * Runs one of many small deferred actions, chosen by an integer type code, so that a single
 * Runnable class can be handed to a Handler, executor or listener for any of them. Each branch of
 * run casts target and payload to the classes that branch expects and acts only on them. The
 * actions cover media session and controller setup, queueing commands until a controller connects,
 * progress-widget refreshes, review prompts, and delivering loaded images to views. No state is
 * shared between instances, so target and payload must match the type, or run fails with a
 * ClassCastException.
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
import android.widget.Toast;


import androidx.media3.session.MediaController;
import androidx.media3.session.SessionToken;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.common.util.concurrent.ListenableFuture;
import com.elrirel.library.versionpro.ProActivity;
import com.elrirel.musicplayer.R;
import com.elrirel.musicplayer.service.PlaybackService;
import com.elrirel.musicplayer.view.MiniControlView;

import java.util.ArrayDeque;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class DispatchRunnable implements Runnable {
    public final Object target;
    public final Object payload;
    /**
     * Selects the branch in run: values 0 to 28 have their own cases, and any other value falls to
     * the default artwork delivery.
     */
    public final int type;

    /**
     * Nothing is checked here; the caller must pair the type with a target and payload of the
     * classes that branch casts to.
     */
    public DispatchRunnable(int type, Object target, Object payload) {
      this.type = type;
      this.target = target;
      this.payload = payload;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 1: {
                // TaskRunnable3 kind 3 hands over the message of a finished add-to-playlist run
                // (how many songs went into which list, or the 2000-song cap) for the main thread.
                AlbumArtLoader loader = (AlbumArtLoader) this.target;
                Toast.makeText(loader.context, (String) this.payload, Toast.LENGTH_SHORT).show();
                return;
            }
            case 8: {
                PlaybackQueue commandQueue = (PlaybackQueue) this.target;
                // Stores the newly connected controller, then drains the commands queued while it
                // was connecting.
                commandQueue.controller = (MediaController) this.payload;

                if (commandQueue.isConnected()) {
                    ArrayDeque queue = commandQueue.pendingTasks;
                    // isConnected is checked before every command, so if one command drops the
                    // connection, the rest stay queued in their order.
                    while (commandQueue.isConnected() && !queue.isEmpty()) {
                        Runnable r = (Runnable) queue.poll();
                        if (r != null) {
                            r.run();
                        }
                    }
                }

                return;
            }
            case 9: {
                PlaybackQueue commandQueue2 = (PlaybackQueue) this.target;
                Runnable command2 = (Runnable)this.payload;

                // When connected, the command runs at once on this thread and nothing is queued.
                if (commandQueue2.isConnected()) {
                    command2.run();
                } else {
                    // Keeps at most two pending commands while a connection is being set up.
                    ArrayDeque queue = commandQueue2.pendingTasks;
                    // The oldest entry is dropped when the queue is full: with [A, B] queued,
                    // offering C leaves [B, C].
                    if (queue.size() >= 2) {
                        queue.poll();
                    }
                    queue.offer(command2);

                    // The connecting flag lets only the first disconnected call start a
                    // connection; later calls made while it is true only queue. PlaybackCommand 7
                    // clears it when the connection is made or fails.
                    if (!commandQueue2.isConnected() && !commandQueue2.connecting) {
                        commandQueue2.connecting = true;
                        MediaController controller = commandQueue2.controller;
                        if (controller != null) {
                            // The old controller and its future are released before a new one is
                            // built; errors are reported and swallowed, so the reconnect still
                            // goes ahead.
                            try {
                                controller.release();
                            } catch (Exception e) {Logger2.logException(e);}
                            commandQueue2.controller = null;
                        }

                        ListenableFuture<MediaController> oldFuture = commandQueue2.controllerFuture;
                        if (oldFuture != null) {
                            try {
                                MediaController.releaseFuture(oldFuture);
                            } catch (Exception e) {Logger2.logException(e);}
                            commandQueue2.controllerFuture = null;
                        }

                        Context context = commandQueue2.context;
                        // The token always points at PlaybackService within the given context.
                        SessionToken sessionToken = new SessionToken(context, new ComponentName(context, PlaybackService.class));
                        ListenableFuture<MediaController> newFuture = new MediaController.Builder(context, sessionToken).buildAsync();
                        commandQueue2.controllerFuture = newFuture;
                        Runnable r = new PlaybackCommand(commandQueue2, 7);
                        ExecutorService executor = commandQueue2.executor;
                        // A fresh single-thread executor replaces a missing or shut-down one, so
                        // the listener is never given a dead executor.
                        if(executor == null || executor.isShutdown()) {
                            commandQueue2.executor = Executors.newSingleThreadExecutor();
                        }

                        // PlaybackCommand type 7 is registered on newFuture to run on that
                        // executor.
                        newFuture.addListener(r, commandQueue2.executor);
                    }
                }

                return;
            }
            case 14: {
                Runnable runnable = (Runnable) this.target;
                ExecutorService executor = (ExecutorService) this.payload;
                try {
                    runnable.run();
                } finally {
                    // The executor is shut down even if the runnable throws, so it accepts no
                    // further tasks whether or not the runnable succeeds.
                    executor.shutdown();
                }
                return;
            }
            case 15: {
                PlaybackService playbackService2 = (PlaybackService) this.target;
                Runnable runnable2 = (Runnable) this.payload;
                // remove returns true only while the task is still listed, so each registered
                // cleanup task runs at most once here, even if this action is posted twice.
                if (playbackService2.cleanupTasks.remove(runnable2)) {
                    runnable2.run();
                }

                return;
            }
            case 16: {
                ProgressRequest provider = (ProgressRequest) this.target;
                ProgressRequest observer = (ProgressRequest) this.payload;
                PlaybackService playbackService3 = (PlaybackService)provider.service;
                Handler mainHandler = playbackService3.handler;
                PowerManager powerManager = playbackService3.getSystemService(PowerManager.class);
                // A missing PowerManager counts as interactive.
                boolean isInteractive = powerManager == null || powerManager.isInteractive();
                if (isInteractive) {
                    try {
                        // The refresh runs only while the device is interactive.
                        WidgetUpdater.getInstance(playbackService3).updateProgressWidgets();
                    } catch (Throwable e) {
                        // If the refresh throws, the follow-up task is still posted before the
                        // error is rethrown, so the LoadSongsTask is posted exactly once on
                        // either path.
                        mainHandler.post(new LoadSongsTask(10, provider, observer, isInteractive));
                        throw e;
                    }
                }

                mainHandler.post(new LoadSongsTask(10, provider, observer, isInteractive));
                return;
            }
            case 17: {
                ProActivity activity = (ProActivity) this.target;
                String threadName = (String)this.payload;
                int proState = ProActivity.DEFAULT_FLAG;
                // Skips all UI changes once the activity is marked finished. Otherwise it shows
                // the text and swaps the progress view (GONE, 8) for the content view (VISIBLE,
                // 0).
                if (!activity.isPro) {
                    activity.titleView.setText(threadName);
                    activity.progressBar.setVisibility(8);
                    activity.buyButton.setVisibility(0);
                }

                return;
            }
            case 21: {
                ReviewState reviewState = (ReviewState) this.target;
                Activity activity = (Activity)this.payload;
                // The prompt is attempted only while the activity is alive and has window focus;
                // otherwise requesting is cleared.
                if (!activity.isFinishing() && !activity.isDestroyed() && activity.hasWindowFocus()) {
                    // An expired state is fully reset: flag, info, manager and request time.
                    if (reviewState.isExpired()) {
                        reviewState.requesting = false;
                        reviewState.reviewInfo = null;
                        reviewState.manager = null;
                        reviewState.reviewFlowTime = 0L;
                    } else {
                        ReviewManager reviewManager = reviewState.manager;
                        if (reviewManager != null) {
                            ReviewInfo reviewInfo = reviewState.reviewInfo;
                            if (reviewInfo != null) {
                                // With both reviewManager and reviewInfo present, the activity and
                                // reviewInfo go to reviewManager, and a ReviewCompleteListener is
                                // attached to the returned value. requesting is left unchanged on
                                // this path.
                                reviewManager.launchReviewFlow(activity, reviewInfo).addOnCompleteListener(new ReviewCompleteListener(reviewState, 1));
                                return;
                            }
                        }

                        // A missing manager or missing info ends the request.
                        reviewState.requesting = false;
                    }
                } else {
                    reviewState.requesting = false;
                }
                return;
            }
            case 22: {
                ArtworkLoadTask task = (ArtworkLoadTask) this.target;
                Bitmap bitmap = (Bitmap) this.payload;
                // The target is held weakly and may be gone. The bitmap is set only if the target
                // still exists and still reports this task's imageId, so a result for an image it
                // no longer shows is dropped.
                ImageTarget imageTarget = (ImageTarget) task.targetRef.get();
                if(imageTarget != null && task.itemId == imageTarget.getIdImage()) {
                    imageTarget.setImage(bitmap);
                }

                return;
            }
            case 23: {
                ArtworkLoadTask task = (ArtworkLoadTask) this.target;
                Bitmap bitmap = (Bitmap)this.payload;
                // Applies the same weak-target and image id check as type 22 before setting the
                // bitmap.
                ImageTarget imageTarget = (ImageTarget) task.targetRef.get();
                if(imageTarget != null && task.itemId == imageTarget.getIdImage()) {
                    imageTarget.setImage(bitmap);
                }

                return;
            }
            case 24: {
                View view = (View) this.target;
                BitmapDrawable drawable = (BitmapDrawable) this.payload;
                // An ImageView gets the drawable as its image, and any other view gets it as its
                // background. A null drawable clears the image and falls back to bg_0 as the
                // background.
                if (view instanceof ImageView) {
                    ImageView imageView = (ImageView) view;
                    if (drawable != null) {
                        imageView.setImageDrawable(drawable);
                    } else {
                        imageView.setImageDrawable(null);
                        view.setBackgroundResource(R.drawable.bg_0);
                    }
                } else if (drawable != null) {
                    view.setBackground(drawable);
                } else {
                    view.setBackgroundResource(R.drawable.bg_0);
                }
                return;
            }
            case 25: {
                DelayedAction sender = (DelayedAction) this.target;
                Bitmap finalBitmap = (Bitmap) this.payload;
                ImageView view = (ImageView)sender.target;
                // Tags are compared by reference, so the bitmap is set only if the view still
                // carries the exact tag object this request recorded.
                if (view.getTag() == sender.extra) {
                    view.setImageBitmap(finalBitmap);
                }

                return;
            }
            case 26: {
                TaskRunnable imageViewTask = (TaskRunnable) this.target;
                Bitmap bitmap3 = (Bitmap) this.payload;
                ImageView imageView = (ImageView)imageViewTask.context;
                // Uses the same reference check on the tag as type 25, so a stale bitmap is not
                // shown on a reused view.
                if (imageView.getTag() == imageViewTask.target) {
                    imageView.setImageBitmap(bitmap3);
                }

                return;
            }
            case 27: {
                ArtworkLoadTask task = (ArtworkLoadTask) this.target;
                Bitmap bitmap = (Bitmap) this.payload;
                ImageTarget imageTarget = (ImageTarget) task.targetRef.get();
                // Applies the same weak-target and image id check as type 22.
                if(imageTarget != null && task.itemId == imageTarget.getIdImage()) {
                    imageTarget.setImage(bitmap);
                }

                return;
            }
            case 28: {
                CoverLoader loader = (CoverLoader) this.target;
                Bitmap bitmap = (Bitmap)this.payload;
                BitmapCallback callback = loader.callback;
                long songId = loader.songId;
                MiniControlView miniControlView = callback.view;
                // Passes the bitmap to the mini control view together with the id of its song.
                miniControlView.setBitmapIfCurrent(bitmap, songId);
                return;
            }
            // Every type without its own case is treated as artwork delivery, with the same checks
            // as type 22.
            default: {
                ArtworkLoadTask task = (ArtworkLoadTask) this.target;
                Bitmap bitmap = (Bitmap) this.payload;
                ImageTarget imageTarget = (ImageTarget) task.targetRef.get();
                // The bitmap is dropped if the target was collected or now reports a different
                // image id.
                if(imageTarget != null && task.itemId == imageTarget.getIdImage()) {
                    imageTarget.setImage(bitmap);
                }

                return;
            }
        }
    }
}
