/*
 * Runs one of many small deferred actions, chosen by an integer type code, so that a single
 * Runnable class can be handed to a Handler, executor or listener for any of them. Each branch of
 * run casts target and payload to the classes that branch expects and acts only on them. The
 * actions cover media session and controller setup, queueing commands until a controller connects,
 * network type detection, review prompts, and delivering loaded images to views. No state is
 * shared between instances, so target and payload must match the type, or run fails with a
 * ClassCastException.
 */
package unnamed;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.media.metrics.PlaybackStateEvent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.os.RemoteException;
import android.os.ResultReceiver;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ImageView;

import androidx.media3.session.MediaSessionService;

import com.google.android.play.core.review.ReviewInfo;
import com.elrirel.library.versionpro.ProActivity;
import com.elrirel.musicplayer.R;
import com.elrirel.musicplayer.service.PlaybackService;
import com.elrirel.musicplayer.view.MiniControlView;

import java.util.ArrayDeque;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;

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
    public DispatchRunnable(int t, Object target, Object payload) {
      this.type = t;
      this.target = target;
      this.payload = payload;
    }

    /**
     * Builds a type 2 action that runs command; the callback argument is not stored.
     */
    public DispatchRunnable(MediaSessionImpl sessionImpl, MediaSessionCallback callback, Runnable command) {
        this.type = 2;
        this.target = sessionImpl;
        this.payload = command;
    }

    @Override
    public final void run() {
        // Stays null unless the type 9 branch finds a legacy session; either way it is passed to
        // the new controller.
        BundleConverter handler = null;
        switch (this.type) {
            case 0: {
                PlaybackReporterHolder playbackReporter = (PlaybackReporterHolder) this.target;
                PlaybackStateEvent event = (PlaybackStateEvent) this.payload;
                // Forwards the event to the holder's playbackSession on the thread running this
                // task.
                playbackReporter.playbackSession.reportPlaybackStateEvent(event);
                return;
            }
            case 1: {
                MediaSessionImpl sessionImpl = (MediaSessionImpl) this.target;
                Player player = (Player)this.payload;
                SessionHolder sessionHolder = sessionImpl.sessionHolder;
                // The player and its new listener are stored on the session before the legacy
                // callback and the state snapshot below run.
                sessionImpl.player = player;
                PlayerListener playerListener = new PlayerListener(sessionImpl, player);
                player.addListener(playerListener);
                sessionImpl.playerListener = playerListener;
                try {
                    // A RemoteException from the legacy callback is only logged, so the session is
                    // still activated and its state still built.
                    sessionHolder.legacyCallback.onPlayerChanged(0, player);
                } catch (RemoteException e) {
                    Logs.error("MediaSessionImpl", "Exception in using media1 API", e);
                }
                ((MediaSessionCompat) sessionHolder.compatHolder.value).platformSession.setActive(true);
                // The player's current state is captured into one PlayerState. Each optional value
                // is read only when isCommandAvailable reports its command number, otherwise the
                // default set just before stays; for example, volume stays 1.0F.
                Object defaultState = PlayerState.DEFAULT;
                Timeline timeline = player.getTimeline();
                TrackGroups currentTracks = player.getCurrentTracks();
                MediaMetadata playlistMetadata = player.getPlaylistMetadata();
                MediaMetadata playlistMetadata2 = player.getPlaylistMetadata();
                PlaybackParameters playbackParameters = player.getPlaybackParameters();
                int repeatMode = player.getRepeatMode();
                boolean shuffleModeEnabled = player.getShuffleModeEnabled();
                TrackSelectionParameters trackSelectionParameters = player.getTrackSelectionParameters();
                DeviceInfo deviceInfo = player.getDeviceInfo();
                AudioAttributes audioAttributes = AudioAttributes.EMPTY;
                if(player.isCommandAvailable(18) == true) {
                    audioAttributes = player.getAudioAttributes();
                }

                float volume = 1.0F;
                if(player.isCommandAvailable(22) == true) {
                    volume = player.getVolume();
                }

                VideoSize videoSize = VideoSize.DEFAULT;
                if(player.isCommandAvailable(21) == true) {
                    videoSize = player.getVideoSize();
                }

                TextCues textCues = TextCues.EMPTY;
                if(player.isCommandAvailable(28) == true) {
                    textCues = player.getTextCues();
                }

                CueGroup emptyCueGroup = player.getCueGroup();
                int deviceVolume = 0;
                if(player.isCommandAvailable(23) == true) {
                    deviceVolume = player.getDeviceVolume();
                }

                boolean deviceMuted = player.isDeviceMuted();
                boolean isPlaying = player.isPlaying();
                int getPlaybackState = player.getPlaybackState();
                int mediaItemCount = player.getMediaItemCount();
                boolean playbackSuppressionReason = player.hasPlaybackSuppression();
                boolean clientError = player.hasClientError();
                AudioAttributes audioAttributes2 = player.getCurrentAudioAttributes();
                long currentPositionMs = player.getCurrentPosition();
                long bufferedPositionMs = player.getBufferedPosition();
                long totalBufferedDurationMs = player.getTotalBufferedDuration();
                // The same availability rule applies here: without command 30,
                // availableSessionCommands stays SessionCommands.EMPTY.
                boolean currentLiveOffset = player.isCommandAvailable(30);
                SessionCommands availableSessionCommands = SessionCommands.EMPTY;
                if(currentLiveOffset) {
                    availableSessionCommands = player.getAvailableSessionCommands();
                }

                SessionPositionInfo sessionPositionInfo = player.getSessionPositionInfo();
                // Several arguments are fixed constants rather than player readings; the rest come
                // from the values read above, in the order the constructor takes them.
                sessionImpl.playerState = new PlayerState(timeline, 0, currentTracks, playlistMetadata, playlistMetadata2, 0,
                        playbackParameters, repeatMode, shuffleModeEnabled, trackSelectionParameters, deviceInfo, 0,
                        audioAttributes, volume, 1.0F, videoSize, 0, textCues, emptyCueGroup, deviceVolume, deviceMuted,
                        isPlaying, 1, getPlaybackState, mediaItemCount, playbackSuppressionReason, clientError,
                        audioAttributes2, currentPositionMs, bufferedPositionMs, totalBufferedDurationMs,
                        availableSessionCommands, sessionPositionInfo);
                // Available commands are updated last, after playerState is in place.
                sessionImpl.updateAvailableCommands(player.getAvailableCommands());
                return;
            }
            case 2: {
                MediaSessionImpl session2 = (MediaSessionImpl) this.target;
                Runnable command = (Runnable)this.payload;
                // A null session throws NullPointerException here, before the command runs.
                session2.getClass();
                // The command runs synchronously on the calling thread.
                command.run();
                return;
            }
            case 3: {
                Future resultFuture = (ResultFuture) this.target;
                ResultReceiver cb = (ResultReceiver) this.payload;
                SessionResult sessionResult;
                try {
                    // get blocks this thread until the custom command's future completes.
                    sessionResult = (SessionResult)resultFuture.get();
                    Checks.checkNotNull(sessionResult, "SessionResult must not be null");
                } catch (CancellationException e) {
                    Logs.warn("MediaSessionLegacyStub", "Custom command cancelled", e);
                    // A cancellation is reported as result code 1, while an interruption or
                    // failure below becomes -1, so every caught path still produces a result.
                    sessionResult = new SessionResult(1);
                } catch (InterruptedException e) {
                    Logs.warn("MediaSessionLegacyStub", "Custom command failed", e);
                    sessionResult = new SessionResult(-1);
                } catch (ExecutionException e) {
                    Logs.warn("MediaSessionLegacyStub", "Custom command failed", e);
                    sessionResult = new SessionResult(-1);
                }
                // The receiver gets one result code and extras bundle on each path that reaches
                // here.
                cb.send(sessionResult.resultCode, sessionResult.extras);
                return;
            }
            case 4: {
                MediaSessionImpl mediaSessionImpl = (MediaSessionImpl) this.target;
                Intent intent = (Intent)this.payload;
                int mediaButtonPriorityFlags = MediaSessionService.j;
                MediaSessionCallback callback = mediaSessionImpl.getCallback();
                // When the session has no callback, the value MediaSessionService.h derives from
                // the intent is passed instead; a false result only logs the intent as ignored.
                if (!mediaSessionImpl.handleMediaButtonIntent(callback == null ? MediaSessionService.h(intent) : callback, intent)) {
                    Logs.debug("MSessionService", "Ignored unrecognized media button intent.");
                }
                return;
            }
            case 5: {
                MediaSessionService playbackService = (PlaybackService) this.target;
                ControllerInfo controller = (ControllerInfo)this.payload;
                int flags = MediaSessionService.j;
                // Records the controller on the object that k returns for it.
                playbackService.k(controller).controllerInfo = controller;
                return;
            }
            case 6: {
                ResultConsumer consumer = (ResultConsumer) this.target;
                SessionCallResult result = (SessionCallResult)this.payload;
                consumer.accept(result);
                return;
            }
            case 7: {
                PrefsHolder billingHelper = (PrefsHolder) this.target;
                ads_mobile_sdk.tq1 executor = (ads_mobile_sdk.tq1)this.payload;
                AnalyticsHelper premiumHelper = (AnalyticsHelper)billingHelper.helper;
                premiumHelper.ad = executor;
                long setValue = System.currentTimeMillis();
                // expireTime becomes 3,000,000 ms (50 minutes) past the current time; an ad
                // arriving at 1,000,000 gets 4,000,000.
                premiumHelper.expireTime = setValue + 3000000L;
                // Loading is cleared only after the ad and its expiry are stored.
                premiumHelper.isLoading = false;
                return;
            }
            case 8: {
                CommandQueue commandQueue = (CommandQueue) this.target;
                // Stores the newly connected controller, then drains the commands queued while it
                // was connecting.
                commandQueue.controller = (MediaControllerImpl) this.payload;

                if (commandQueue.isConnected()) {
                    ArrayDeque queue = commandQueue.pendingCommands;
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
                CommandQueue commandQueue2 = (CommandQueue) this.target;
                Runnable command2 = (Runnable)this.payload;

                // When connected, the command runs at once on this thread and nothing is queued.
                if (commandQueue2.isConnected()) {
                    command2.run();
                } else {
                    // Keeps at most two pending commands while a connection is being set up.
                    ArrayDeque queue = commandQueue2.pendingCommands;
                    // The oldest entry is dropped when the queue is full: with [A, B] queued,
                    // offering C leaves [B, C].
                    if (queue.size() >= 2) {
                        queue.poll();
                    }
                    queue.offer(command2);

                    // The connecting flag lets only the first disconnected call start a
                    // connection; later calls made while it is true only queue. This branch sets
                    // it but never clears it.
                    if (!commandQueue2.isConnected() && !commandQueue2.connecting) {
                        commandQueue2.connecting = true;
                        MediaControllerImpl controller = commandQueue2.controller;
                        if (controller != null) {
                            // The old controller and its future are released before a new one is
                            // built; errors are reported and swallowed, so the reconnect still
                            // goes ahead.
                            try {
                                controller.release();
                            } catch (Exception e) {ErrorLog.report(e);}
                            commandQueue2.controller = null;
                        }

                        SessionHandler controllerHandler = commandQueue2.controllerFuture;
                        if (controllerHandler != null) {
                            try {
                                MediaControllerImpl.releaseFuture(controllerHandler);
                            } catch (Exception e) {ErrorLog.report(e);}
                            commandQueue2.controllerFuture = null;
                        }

                        Context context = commandQueue2.context;
                        // The token always points at PlaybackService within the given context.
                        SessionToken sessionToken = new SessionToken(context, new ComponentName(context, PlaybackService.class));
                        Counter counter = new Counter(20);
                        Looper looper = StringConstants.myLooper();
                        SessionHandler sessionHandler = new SessionHandler(looper);
                        // The BundleConverter is built only for a legacy session; otherwise
                        // handler stays null.
                        if (sessionToken.impl.isLegacySession()) {
                            Object defaultLoader = BundleConverter.DEFAULT;
                            handler = new BundleConverter(new ListenableHolder(new PlaybackSession(4, context)));
                        }

                        MediaControllerImpl controller2 = new MediaControllerImpl(context, sessionToken, Bundle.EMPTY,
                                    counter, looper, sessionHandler, handler);

                        // The ListenerTask is handed to a Handler on the current looper. The
                        // future is stored on the queue before its listener is added.
                        StringConstants.postOrRun(new Handler(looper), new ListenerTask(sessionHandler, controller2, 0));
                        commandQueue2.controllerFuture = sessionHandler;
                        Runnable r = new PlaybackCommand(commandQueue2, 7);
                        ExecutorService executor = commandQueue2.executor;
                        // A fresh single-thread executor replaces a missing or shut-down one, so
                        // the listener is never given a dead executor.
                        if(executor == null || executor.isShutdown()) {
                            commandQueue2.executor = Executors.newSingleThreadExecutor();
                        }

                        // PlaybackCommand type 7 is registered on sessionHandler to run on that
                        // executor.
                        sessionHandler.addListener(r, commandQueue2.executor);
                    }
                }

                return;
            }
            case 10: {
                ReverbController reverbController = (ReverbController) this.target;
                ExecutorTask executorTask = (ExecutorTask) this.payload;
                try {
                    ((Executor) reverbController.executor).execute(executorTask);
                    return;
                } catch (RejectedExecutionException e) {
                    ForkJoinPool.commonPool().execute(executorTask);
                    return;
                }
            }
            case 11: {
                NetworkMonitorHolder networkMonitorHolder = (NetworkMonitorHolder) this.target;
                Context context = (Context) this.payload;
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
                // Registers a type 9 NetworkCallback, owned by the monitor holder, for
                // connectivity change broadcasts.
                context.registerReceiver(new NetworkCallback(9, networkMonitorHolder), intentFilter);
                return;
            }
            case 12: {
                NetworkCallback networkCallback = (NetworkCallback) this.target;
                Context context2 = (Context) this.payload;
                NetworkMonitorHolder networkMonitorHolder2 = (NetworkMonitorHolder)networkCallback.owner;
                ConnectivityManager systemService2 = (ConnectivityManager) context2.getSystemService("connectivity");
                // Starts at 0, the value kept when there is no ConnectivityManager or when reading
                // it throws SecurityException.
                int networkType = 0;

                if (systemService2 != null) {
                    try {
                        NetworkInfo activeNetworkInfo = systemService2.getActiveNetworkInfo();
                        if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                            // Maps the active network's type to a code and, for types 0, 4 and 5,
                            // its subtype too. A disconnected or absent network gives 1, and
                            // unlisted types give 8.
                            switch (activeNetworkInfo.getType()) {
                                case 0:
                                case 4:
                                case 5:
                                    // Unlisted subtypes give 6; for example, subtype 13 gives 5
                                    // and subtype 2 gives 3.
                                    switch (activeNetworkInfo.getSubtype()) {
                                        case 1:
                                        case 2:
                                            networkType = 3;
                                            break;
                                        case 3:
                                        case 4:
                                        case 5:
                                        case 6:
                                        case 7:
                                        case 8:
                                        case 9:
                                        case 10:
                                        case 11:
                                        case 12:
                                        case 14:
                                        case 15:
                                        case 17:
                                            networkType = 4;
                                            break;
                                        case 13:
                                            networkType = 5;
                                            break;
                                        case 18:
                                            networkType = 2;
                                            break;
                                        case 20:
                                            // Subtype 20 gives 9 only on API 29 and later, and 0
                                            // below that.
                                            if (Build.VERSION.SDK_INT < 29) {
                                                networkType = 0;
                                            } else {
                                                networkType = 9;
                                            }
                                            break;
                                        default:
                                            networkType = 6;
                                    }
                                    break;
                                case 1:
                                    networkType = 2;
                                    break;
                                case 2:
                                case 3:
                                case 7:
                                case 8:
                                default:
                                    networkType = 8;
                                    break;
                                case 6:
                                    networkType = 5;
                                    break;
                                case 9:
                                    networkType = 7;
                                    break;
                            }
                        } else {
                            networkType = 1;
                        }
                    } catch (SecurityException e) {
                        // Without permission the network type stays unknown.
                    }
                }

                // On API 31 and later, code 5 is not reported on this path. A telephony callback
                // is registered with the holder's executor and unregistered at once, and 5 is
                // reported directly only if either call throws.
                if (Build.VERSION.SDK_INT >= 31 && networkType == 5) {
                    try {
                        TelephonyManager telephonyManager = (TelephonyManager) context2.getSystemService("phone");

                        NetworkTypeCallback telephonyCallback = new NetworkTypeCallback(networkMonitorHolder2);

                        telephonyManager.registerTelephonyCallback((Executor) networkMonitorHolder2.executor, telephonyCallback);
                        telephonyManager.unregisterTelephonyCallback(telephonyCallback);
                    } catch (RuntimeException e) {
                        networkMonitorHolder2.updateNetworkType(5);
                    }
                } else {
                    // All other cases report the computed code straight away.
                    networkMonitorHolder2.updateNetworkType(networkType);
                }

                return;
            }
            case 13: {
                MediaSessionStub session = (MediaSessionStub) this.target;
                SessionEvent event2 = (SessionEvent)this.payload;
                // Dispatches the event with DirectExecutor.INSTANCE as its executor.
                session.dispatch(event2, DirectExecutor.INSTANCE);
                return;
            }
            case 14: {
                Runnable runnable = (Runnable) this.target;
                ExecutorService executorShutDown = (ExecutorService) this.payload;
                try {
                    runnable.run();
                } finally {
                    // The executor is shut down even if the runnable throws, so it accepts no
                    // further tasks whether or not the runnable succeeds.
                    executorShutDown.shutdown();
                }
                return;
            }
            case 15: {
                PlaybackService playbackService2 = (PlaybackService) this.target;
                Runnable runnable2 = (Runnable) this.payload;
                boolean serviceActive = PlaybackService.serviceActive;
                // remove returns true only while the task is still listed, so each registered
                // cleanup task runs at most once here, even if this action is posted twice.
                if (playbackService2.cleanupTasks.remove(runnable2)) {
                    runnable2.run();
                }

                return;
            }
            case 16: {
                ServiceStarter provider = (ServiceStarter) this.target;
                ServiceStarter observer = (ServiceStarter) this.payload;
                PlaybackService playbackService3 = (PlaybackService)provider.owner;
                boolean serviceActive = PlaybackService.serviceActive;
                Handler mainHandler = playbackService3.mainHandler;
                Object powerManager = playbackService3.getSystemService(PowerManager.class);
                // A missing PowerManager counts as interactive.
                boolean isInteractive = powerManager == null || ((PowerManager)powerManager).isInteractive();
                if (isInteractive) {
                    try {
                        // The refresh runs only while the device is interactive.
                        ServiceProvider.getInstance(playbackService3).refresh();
                    } catch (Throwable e) {
                        // If the refresh throws, the follow-up task is still posted before the
                        // error is rethrown, so the SetChannelMbcTask is posted exactly once on
                        // either path.
                        mainHandler.post(new SetChannelMbcTask(10, provider, observer, isInteractive));
                        throw e;
                    }
                }

                mainHandler.post(new SetChannelMbcTask(10, provider, observer, isInteractive));
                return;
            }
            case 17: {
                ProActivity activity = (ProActivity) this.target;
                String threadName = (String)this.payload;
                int proState = ProActivity.state;
                // Skips all UI changes once the activity is marked finished. Otherwise it shows
                // the text and swaps the progress view (GONE, 8) for the content view (VISIBLE,
                // 0).
                if (!activity.finished) {
                    activity.textMessage.setText(threadName);
                    activity.progressView.setVisibility(8);
                    activity.contentView.setVisibility(0);
                }

                return;
            }
            case 18: {
                SessionCallbackHolder constructor = (SessionCallbackHolder) this.target;
                SessionCommand sessionCommand = (SessionCommand)this.payload;
                // Hands the session command to the holder on the current thread.
                constructor.handleCommand(sessionCommand);
                return;
            }
            case 19: {
                DisconnectTask sessionManager = (DisconnectTask) this.target;
                CountDownLatch runnable3 = (CountDownLatch) this.payload;
                try {
                    RequestHolder requestHolder = sessionManager.requestHolder;
                    Priority priority = Priority.HIGHEST;
                    // Re-issues the stored request at HIGHEST priority with scheduler argument 1;
                    // any exception is ignored.
                    Request priorityStoredInRequest = ((Request) requestHolder.request).withPriority(priority);
                    AppServices.getInstance().scheduler.schedule(priorityStoredInRequest, 1);
                } catch (Exception ignored) {
                }

                // The latch is counted down after the try even when scheduling fails, so a thread
                // waiting on it is not left blocked.
                runnable3.countDown();
                return;
            }
            case 20: {
                IndexCallback manager = (IndexCallback) this.target;
                Typeface manager2 = (Typeface) this.payload;
                // Delivers the loaded typeface to the callback on the current thread.
                manager.onTypefaceLoaded(manager2);
                return;
            }
            case 21: {
                ReviewState foldableDevice = (ReviewState) this.target;
                Activity activity2 = (Activity)this.payload;
                // The prompt is attempted only while the activity is alive and has window focus;
                // otherwise requesting is cleared.
                if (!activity2.isFinishing() && !activity2.isDestroyed() && activity2.hasWindowFocus()) {
                    // An expired state is fully reset: flag, info, manager and request time.
                    if (foldableDevice.isExpired()) {
                        foldableDevice.requesting = false;
                        foldableDevice.reviewInfo = null;
                        foldableDevice.reviewManager = null;
                        foldableDevice.requestTime = 0L;
                    } else {
                        com.google.android.play.core.review.b reviewManager = foldableDevice.reviewManager;
                        if (reviewManager != null) {
                            ReviewInfo reviewInfo = foldableDevice.reviewInfo;
                            if (reviewInfo != null) {
                                // With both reviewManager and reviewInfo present, the activity and
                                // reviewInfo go to reviewManager, and a ReviewCompleteListener is
                                // attached to the returned value. requesting is left unchanged on
                                // this path.
                                reviewManager.a(activity2, reviewInfo).a(new ReviewCompleteListener(foldableDevice, 1));
                                return;
                            }
                        }

                        // A missing manager or missing info ends the request.
                        foldableDevice.requesting = false;
                    }
                } else {
                    foldableDevice.requesting = false;
                }
                return;
            }
            case 22: {
                ArtworkLoadTask showFolderTask = (ArtworkLoadTask) this.target;
                Bitmap loadArtwork = (Bitmap) this.payload;
                // The target is held weakly and may be gone. The bitmap is set only if the target
                // still exists and still reports this task's imageId, so a result for an image it
                // no longer shows is dropped.
                Object obj = (ImageTarget)showFolderTask.targetRef.get();
                if(obj != null && showFolderTask.imageId == ((ImageTarget)obj).getIdImage()) {
                    ((ImageTarget)obj).setImage(loadArtwork);
                }

                return;
            }
            case 23: {
                ArtworkLoadTask listener2 = (ArtworkLoadTask) this.target;
                Bitmap bitmap2 = (Bitmap)this.payload;
                // Applies the same weak-target and image id check as type 22 before setting the
                // bitmap.
                Object obj2 = (ImageTarget)listener2.targetRef.get();
                if(obj2 != null && listener2.imageId == ((ImageTarget)obj2).getIdImage()) {
                    ((ImageTarget)obj2).setImage(bitmap2);
                }

                return;
            }
            case 24: {
                View command4 = (View) this.target;
                BitmapDrawable drawable = (BitmapDrawable) this.payload;
                // An ImageView gets the drawable as its image, and any other view gets it as its
                // background. A null drawable clears the image and falls back to bg_0 as the
                // background.
                if (command4 instanceof ImageView) {
                    ImageView imageView = (ImageView) command4;
                    if (drawable != null) {
                        imageView.setImageDrawable(drawable);
                    } else {
                        imageView.setImageDrawable(null);
                        command4.setBackgroundResource(R.drawable.bg_0);
                    }
                } else if (drawable != null) {
                    command4.setBackground(drawable);
                } else {
                    command4.setBackgroundResource(R.drawable.bg_0);
                }
                return;
            }
            case 25: {
                ImageViewHolder sender = (ImageViewHolder) this.target;
                Bitmap finalBitmap = (Bitmap) this.payload;
                ImageView view = (ImageView)sender.imageView;
                // Tags are compared by reference, so the bitmap is set only if the view still
                // carries the exact tag object this request recorded.
                if (view.getTag() == sender.tag) {
                    view.setImageBitmap(finalBitmap);
                }

                return;
            }
            case 26: {
                ImageViewTask imageViewTask = (ImageViewTask) this.target;
                Bitmap bitmap3 = (Bitmap) this.payload;
                ImageView imageView = (ImageView)imageViewTask.imageView;
                // Uses the same reference check on the tag as type 25, so a stale bitmap is not
                // shown on a reused view.
                if (imageView.getTag() == imageViewTask.tag) {
                    imageView.setImageBitmap(bitmap3);
                }

                return;
            }
            case 27: {
                ArtworkLoadTask limited = (ArtworkLoadTask) this.target;
                Bitmap str = (Bitmap) this.payload;
                Object obj3 = (ImageTarget)limited.targetRef.get();
                // Applies the same weak-target and image id check as type 22.
                if(obj3 != null && limited.imageId == ((ImageTarget)obj3).getIdImage()) {
                    ((ImageTarget)obj3).setImage(str);
                }

                return;
            }
            case 28: {
                MiniControlImageTask imageTask = (MiniControlImageTask) this.target;
                Bitmap bitmap = (Bitmap)this.payload;
                MiniControlHolder controlImageTask2 = imageTask.holder;
                long loadTime = imageTask.loadTime;
                MiniControlView miniControlView = controlImageTask2.view;
                boolean enabled = MiniControlView.enabled;
                // Passes the bitmap to the mini control view together with the time it was loaded.
                miniControlView.setArtwork(bitmap, loadTime);
                return;
            }
            // Every type without its own case is treated as artwork delivery, with the same checks
            // as type 22.
            default: {
                ArtworkLoadTask artworkTask = (ArtworkLoadTask) this.target;
                Bitmap setValue2 = (Bitmap) this.payload;
                Object obj4 = (ImageTarget)artworkTask.targetRef.get();
                // The bitmap is dropped if the target was collected or now reports a different
                // image id.
                if(obj4 != null && artworkTask.imageId == ((ImageTarget)obj4).getIdImage()) {
                    ((ImageTarget) obj4).setImage(setValue2);
                }

                return;
            }
        }
    }
}
