package unnamed;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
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
import android.view.Surface;
import android.view.View;
import android.widget.ImageView;

import androidx.media3.exoplayer.video.spherical.SphericalGLSurfaceView;
import androidx.media3.session.MediaSessionService;

import com.google.android.play.core.review.ReviewInfo;
import com.elrirel.library.versionpro.ProActivity;
import com.elrirel.musicplayer.R;
import com.elrirel.musicplayer.activity.SelectSongsActivity;
import com.elrirel.musicplayer.service.PlaybackService;
import com.elrirel.musicplayer.view.MiniControlView;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Runs one of 29 unrelated tasks, chosen by taskId. The target and argument are cast to the types
 * that case expects, so a mismatched pair fails with ClassCastException when run.
 */
public final class TaskRunnable2 implements Runnable {
    public final int taskId;
    public final Object target;
    public final Object argument;

    public TaskRunnable2(int i, Object obj, Object obj2) {
        this.taskId = i;
        this.target = obj;
        this.argument = obj2;
    }

    /**
     * Always selects task 2. The ControllerCallback2 argument is not stored anywhere.
     */
    public TaskRunnable2(PlayerSession playerSession, ControllerCallback2 controllerCallback2, Runnable runnable) {
        this.taskId = 2;
        this.target = playerSession;
        this.argument = runnable;
    }

    // Runs the task selected by taskId on target with argument.
    @Override
    public final void run() {
        switch (this.taskId) {
            // Reports the playback state event through the reporter's playback session.
            case 0:
                MetricsReporter metricsReporter = (MetricsReporter) this.target;
                PlaybackMetricsHelper.reportPlaybackStateEvent(metricsReporter.playbackSession, (PlaybackStateEvent) this.argument);
                return;
            case 1:
                PlayerSession playerSession = (PlayerSession) this.target;
                WrappedPlayer player = (WrappedPlayer) this.argument;
                LegacySessionStub legacyStub = playerSession.legacyStub;
                // The session's player and listener are set before the legacy stub is notified, so
                // the notification runs with the new player already in place.
                playerSession.player = player;
                SessionPlayerListener playerListener = new SessionPlayerListener(playerSession, player);
                player.addListener(playerListener);
                playerSession.playerListener = playerListener;
                try {
                    // keeps the checked RemoteException catch valid
                    if (false) {
                        throw (RemoteException) null;
                    }
                    legacyStub.callbacks.onPlayerChanged(0, player);
                } catch (RemoteException e) {
                    // A RemoteException is only logged. The media session is still activated and
                    // the snapshot still built.
                    Logs.error("MediaSessionImpl", "Exception in using media1 API", e);
                }
                ((SessionCompatImpl) legacyStub.sessionCompat.impl).mediaSession.setActive(true);
                Object emptySnapshot = PlayerSnapshot.EMPTY;
                CodedException playerError = player.getPlayerError();
                SessionPosition sessionPosition = player.createSessionPositionInfo();
                PositionSnapshot oldPosition = player.createPositionInfo();
                PositionSnapshot newPosition = player.createPositionInfo();
                SpeedSettings speedSettings = player.getPlaybackParameters();
                int repeatMode = player.getRepeatMode();
                boolean shuffleModeEnabled = player.getShuffleModeEnabled();
                VideoDimensions videoSize = player.getVideoSize();
                MediaTimeline timeline = player.getCurrentTimeline();
                // Each value guarded by a command check falls back to a fixed default when that
                // command is unavailable: EMPTY metadata, volume 1.0f, DEFAULT audio attributes,
                // EMPTY cues, device volume 0 and EMPTY tracks.
                MediaInfo playlistMetadata = player.isCommandAvailable(18) ? player.getPlaylistMetadata() : MediaInfo.EMPTY;
                float volume = player.isCommandAvailable(22) ? player.getVolume() : 1.0f;
                AudioSettings audioAttributes = player.isCommandAvailable(21) ? player.getAudioAttributes() : AudioSettings.DEFAULT;
                CueGroupData cues = player.isCommandAvailable(28) ? player.getCurrentCues() : CueGroupData.EMPTY;
                DeviceDetails deviceInfo = player.getDeviceInfo();
                int deviceVolume = player.isCommandAvailable(23) ? player.getDeviceVolume() : 0;
                boolean deviceMuted = player.isDeviceMuted();
                boolean playWhenReady = player.getPlayWhenReady();
                int suppressionReason = player.getPlaybackSuppressionReason();
                int playbackState = player.getPlaybackState();
                boolean playing = player.isPlaying();
                boolean loading = player.isLoading();
                MediaInfo mediaMetadata = player.getMediaMetadata();
                long seekBackIncrement = player.getSeekBackIncrement();
                long seekForwardIncrement = player.getSeekForwardIncrement();
                long maxSeekToPreviousPosition = player.getMaxSeekToPreviousPosition();
                TrackGroups tracks = player.isCommandAvailable(30) ? player.getCurrentTracks() : TrackGroups.EMPTY;
                TrackSelectionSettings trackSelectionSettings = player.getTrackSelectionParameters();
                // Replaces the whole playerInfo with a fresh snapshot of the new player's current
                // state.
                playerSession.playerInfo = new PlayerSnapshot(playerError, 0, sessionPosition, oldPosition, newPosition, 0, speedSettings, repeatMode, shuffleModeEnabled, videoSize, timeline, 0, playlistMetadata, volume, 1.0f, audioAttributes, 0, cues, deviceInfo, deviceVolume, deviceMuted, playWhenReady, 1, suppressionReason, playbackState, playing, loading, mediaMetadata, seekBackIncrement, seekForwardIncrement, maxSeekToPreviousPosition, tracks, trackSelectionSettings);
                // Available commands are updated only after playerInfo has been replaced.
                playerSession.updateAvailableCommands(player.getAvailableCommands());
                return;
            case 2:
                PlayerSession runSession = (PlayerSession) this.target;
                Runnable runnable = (Runnable) this.argument;
                // getClass() throws NullPointerException on a null session before the runnable
                // runs.
                runSession.getClass();
                runnable.run();
                return;
            case 3:
                Future resultFuture = (ResultFuture) this.target;
                ResultReceiver resultReceiver = (ResultReceiver) this.argument;
                CommandResult sessionResult;
                try {
                    // Blocks until the future completes.
                    sessionResult = (CommandResult) resultFuture.get();
                    Checks.checkNotNull(sessionResult, "SessionResult must not be null");
                } catch (CancellationException e2) {
                    Logs.warn("MediaSessionLegacyStub", "Custom command cancelled", e2);
                    sessionResult = new CommandResult(1);
                } catch (ExecutionException | InterruptedException e3) {
                    Logs.warn("MediaSessionLegacyStub", "Custom command failed", e3);
                    sessionResult = new CommandResult(-1);
                }
                resultReceiver.send(sessionResult.resultCode, sessionResult.extras);
                return;
            case 4:
                PlayerSession buttonSession = (PlayerSession) this.target;
                Intent intent = (Intent) this.argument;
                int sessionFlag = MediaSessionService.j;
                ControllerCallback2 currentController = buttonSession.getCurrentController();
                // With no current controller, one is derived from the intent itself.
                if (!buttonSession.handleMediaButtonIntent(currentController == null ? MediaSessionService.h(intent) : currentController, intent)) {
                    Logs.debug("MSessionService", "Ignored unrecognized media button intent.");
                    return;
                }
                return;
            case 5:
                MediaSessionService mediaSessionService = (PlaybackService) this.target;
                SessionServiceListener serviceListener = (SessionServiceListener) this.argument;
                int serviceFlag = MediaSessionService.j;
                mediaSessionService.k(serviceListener).i = serviceListener;
                return;
            case 6:
                ((ResultConsumer) this.target).accept((MediaLoadListener) this.argument);
                return;
            case 7:
                SettingsStore settingsStore = (SettingsStore) this.target;
                ads_mobile_sdk.tq1 config = (ads_mobile_sdk.tq1) this.argument;
                ConfigCache configCache = (ConfigCache) settingsStore.cache;
                configCache.config = config;
                // The cached config expires 3000000 ms (50 minutes) after it is stored. The
                // loading flag is cleared only after config and expiry are both set.
                configCache.expiresAt = System.currentTimeMillis() + 3000000L;
                configCache.loading = false;
                return;
            case 8:
                PlaybackQueue playbackQueue = (PlaybackQueue) this.target;
                playbackQueue.controller = (SessionController) this.argument;
                // isConnected is checked again before every task, so a disconnect during the drain
                // leaves the remaining tasks queued. Null entries are skipped.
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
            case 9:
                PlaybackQueue queue = (PlaybackQueue) this.target;
                Runnable task = (Runnable) this.argument;
                // While connected, tasks run at once and are never queued.
                if (queue.isConnected()) {
                    task.run();
                    return;
                }
                ArrayDeque pending = queue.pendingTasks;
                // At most two tasks wait. With A and B queued, offering C drops A and leaves B, C.
                if (pending.size() >= 2) {
                    pending.poll();
                }
                pending.offer(task);
                // The connecting flag allows only one connection attempt at a time.
                if (!queue.isConnected() && !queue.connecting) {
                    queue.connecting = true;
                    SessionController oldController = queue.controller;
                    // The old controller and its future are released and cleared before a new one
                    // is built. Release failures are logged and do not stop the reconnect.
                    if (oldController != null) {
                        try {
                            oldController.release();
                        } catch (Exception e4) {
                            Logger2.logException(e4);
                        }
                        queue.controller = null;
                    }
                    ControllerFuture oldFuture = queue.controllerFuture;
                    if (oldFuture != null) {
                        try {
                            SessionController.releaseFuture(oldFuture);
                        } catch (Exception e5) {
                            Logger2.logException(e5);
                        }
                        queue.controllerFuture = null;
                    }
                    Context context = queue.context;
                    Context context2 = queue.context;
                    ServiceToken token = new ServiceToken(context, new ComponentName(context2, PlaybackService.class));
                    Context context3 = queue.context;
                    // getClass() throws NullPointerException if context is null.
                    context3.getClass();
                    Bundle bundle = Bundle.EMPTY;
                    DefaultControllerListener controllerListener = new DefaultControllerListener(20);
                    Looper looper = HandlerUtils.getCurrentOrMainLooper();
                    ControllerFuture future = new ControllerFuture(looper);
                    PlaylistAction playlistAction = null;
                    // A PlaylistAction is created only for legacy session tokens; otherwise null
                    // is passed.
                    if (token.tokenImpl.isLegacySession()) {
                        Object defaultAction = PlaylistAction.DEFAULT;
                        playlistAction = new PlaylistAction(new CachingLoader(new DialogPositionListener(4, context3)));
                    }
                    SessionController controller = new SessionController(context3, token, bundle, controllerListener, looper, future, playlistAction);
                    HandlerUtils.postOrRun(new Handler(looper), new ControllerInitTask(future, controller, 0));
                    // The future is stored before its listener is added, so the queue already
                    // holds the pending connection.
                    queue.controllerFuture = future;
                    QueueTask queueTask = new QueueTask(queue, 7);
                    ExecutorService executorService = queue.executor;
                    // A missing or shut-down executor is replaced, so the completion listener
                    // always gets a fresh executor rather than a shut-down one.
                    if (executorService == null || executorService.isShutdown()) {
                        queue.executor = Executors.newSingleThreadExecutor();
                    }
                    future.addListener(queueTask, queue.executor);
                    return;
                }
                return;
            case 10:
                NetworkMonitor monitor = (NetworkMonitor) this.target;
                Context receiverContext = (Context) this.argument;
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
                // Each run registers a new receiver for connectivity change broadcasts.
                receiverContext.registerReceiver(new MultiReceiver(9, monitor), intentFilter);
                return;
            case 11:
                MultiReceiver multiReceiver = (MultiReceiver) this.target;
                Context networkContext = (Context) this.argument;
                NetworkMonitor networkMonitor = (NetworkMonitor) multiReceiver.owner;
                ConnectivityManager connectivityManager = (ConnectivityManager) networkContext.getSystemService("connectivity");
                // Mapping: no manager or SecurityException gives 0. No active or a disconnected
                // network gives 1. Type 1 gives 2, type 6 gives 5, type 9 keeps 7, and other types
                // except 0, 4 and 5 give 8. Types 0, 4 and 5 are resolved by subtype below.
                int networkType = 7;
                resolved:
                {
                    noNetworkInfo:
                    {
                        if (connectivityManager != null) {
                            NetworkInfo activeNetworkInfo;
                            try {
                                activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                            } catch (SecurityException e) {
                                break noNetworkInfo;
                            }
                            if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
                                networkType = 1;
                                break resolved;
                            }
                            int type = activeNetworkInfo.getType();
                            if (type != 0) {
                                if (type == 1) {
                                    networkType = 2;
                                    break resolved;
                                }
                                if (type != 4 && type != 5) {
                                    if (type != 6) {
                                        if (type != 9) {
                                            networkType = 8;
                                        }
                                        break resolved;
                                    }
                                    networkType = 5;
                                    break resolved;
                                }
                            }
                            // Subtypes 1 and 2 give 3. Subtypes 3 to 12, 14, 15 and 17 give 4.
                            // Subtype 13 gives 5 and 18 gives 2. Subtype 20 gives 9 on API 29+ and
                            // falls through to 0 below that. Any other subtype gives 6.
                            switch (activeNetworkInfo.getSubtype()) {
                                case 1:
                                case 2:
                                    networkType = 3;
                                    break resolved;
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
                                    break resolved;
                                case 13:
                                    networkType = 5;
                                    break resolved;
                                case 18:
                                    networkType = 2;
                                    break resolved;
                                case 20:
                                    if (Build.VERSION.SDK_INT >= 29) {
                                        networkType = 9;
                                        break resolved;
                                    }
                                    break;
                                default:
                                    networkType = 6;
                                    break resolved;
                            }
                        }
                    }
                    // Reached only with no manager, a SecurityException, or subtype 20 below API
                    // 29.
                    networkType = 0;
                }
                // On API 31+ a code of 5 is not reported directly. The telephony listener is
                // registered and at once unregistered. Only a RuntimeException reports 5 here.
                if (Build.VERSION.SDK_INT >= 31 && networkType == 5) {
                    try {
                        TelephonyManager telephonyManager = (TelephonyManager) networkContext.getSystemService("phone");
                        telephonyManager.getClass();
                        TelephonyCallbackListener telephonyCallbackListener = new TelephonyCallbackListener(networkMonitor);
                        PlaybackMetricsHelper.registerTelephonyCallback(telephonyManager, (Executor) networkMonitor.executor, telephonyCallbackListener);
                        PlaybackMetricsHelper.unregisterTelephonyCallback(telephonyManager, telephonyCallbackListener);
                    } catch (RuntimeException unused2) {
                        networkMonitor.updateNetworkType(5);
                    }
                } else {
                    networkMonitor.updateNetworkType(networkType);
                }
                return;
            case 12:
                ((ResultDispatcher) this.target).dispatch((PendingRequest) this.argument, UnitValue.INSTANCE);
                return;
            case 13:
                Runnable runnable4 = (Runnable) this.target;
                ExecutorService executorService2 = (ExecutorService) this.argument;
                try {
                    runnable4.run();
                    return;
                } finally {
                    // The executor is shut down after the runnable, even when it throws.
                    executorService2.shutdown();
                }
            case 14:
                ProgressRequest progressRequest = (ProgressRequest) this.target;
                ProgressRequest nextRequest = (ProgressRequest) this.argument;
                PlaybackService playbackService = (PlaybackService) progressRequest.service;
                boolean running = PlaybackService.isRunning;
                PowerManager powerManager = (PowerManager) playbackService.getSystemService(PowerManager.class);
                Handler mainHandler = playbackService.mainHandler;
                boolean interactive = true;
                // A null PowerManager counts as interactive.
                if (powerManager != null && !powerManager.isInteractive()) {
                    interactive = false;
                }
                if (interactive) {
                    try {
                        // Widgets update only while interactive. The follow-up task is posted
                        // whether the update succeeds or throws, and the throwable is then
                        // rethrown.
                        WidgetUpdater.getInstance(playbackService).updateProgressWidgets();
                    } catch (Throwable th) {
                        mainHandler.post(new LoadSongsTask(10, progressRequest, nextRequest, interactive));
                        throw th;
                    }
                }
                mainHandler.post(new LoadSongsTask(10, progressRequest, nextRequest, interactive));
                return;
            case 15:
                ProActivity proActivity = (ProActivity) this.target;
                String str = (String) this.argument;
                int proRequestCode = ProActivity.REQUEST_CODE;
                // Views change only for non-pro users: the progress bar goes GONE and the buy
                // button becomes VISIBLE.
                if (!proActivity.isPro) {
                    proActivity.titleView.setText(str);
                    proActivity.progressBar.setVisibility(8);
                    proActivity.buyButton.setVisibility(0);
                    return;
                }
                return;
            case 16:
                ((MediaSourceCallback) this.target).onSourceChanged((PlaybackSource) this.argument);
                return;
            case 17:
                DocumentSync documentSync = (DocumentSync) this.target;
                CountDownLatch countDownLatch = (CountDownLatch) this.argument;
                try {
                    DocumentReporter documentReporter = documentSync.reporter;
                    SendPriority priority = SendPriority.HIGHEST;
                    TransportTarget transportTarget = ((TransportTarget) documentReporter.transport).withPriority(priority);
                    // Requests an upload through the reporter's transport at HIGHEST priority.
                    TransportRuntimeHolder.getInstance().uploader.upload(transportTarget, 1);
                } catch (Exception unused3) {
                    // upload failures are ignored
                }
                // The latch is counted down after the upload attempt, including when it threw an
                // Exception, so a waiting thread is released.
                countDownLatch.countDown();
                return;
            case 18:
                ((CertUtils) this.target).applyTypeface((Typeface) this.argument);
                return;
            case 19:
                ReviewHelper reviewHelper = (ReviewHelper) this.target;
                Activity activity = (Activity) this.argument;
                // The review flow starts only for a live, focused activity. Otherwise requesting
                // is cleared so a later request can start.
                if (!activity.isFinishing() && !activity.isDestroyed() && activity.hasWindowFocus()) {
                    // Expired review state is fully reset, including requestTime back to 0.
                    if (reviewHelper.isExpired()) {
                        reviewHelper.requesting = false;
                        reviewHelper.reviewInfo = null;
                        reviewHelper.reviewManager = null;
                        reviewHelper.requestTime = 0L;
                        return;
                    }
                    com.google.android.play.core.review.b reviewManager = reviewHelper.reviewManager;
                    if (reviewManager != null) {
                        ReviewInfo reviewInfo = reviewHelper.reviewInfo;
                        if (reviewInfo != null) {
                            reviewManager.a(activity, reviewInfo).a(new ReviewFlowListener(reviewHelper, 1));
                            return;
                        }
                    }
                    // With no manager or no review info, only the requesting flag is cleared.
                    reviewHelper.requesting = false;
                    return;
                }
                reviewHelper.requesting = false;
                return;
            case 20:
                ArtworkLoadTask artworkLoadTask = (ArtworkLoadTask) this.target;
                Bitmap bitmap = (Bitmap) this.argument;
                ImageTarget imageTarget = (ImageTarget) artworkLoadTask.viewRef.get();
                // The bitmap is applied only if the view is still referenced and still shows this
                // id, so results from stale loads are dropped. Cases 21, 25 and 27 behave the
                // same.
                if (imageTarget != null && artworkLoadTask.id == imageTarget.getIdImage()) {
                    imageTarget.setImage(bitmap);
                    return;
                }
                return;
            case 21:
                ArtworkLoadTask artworkLoadTask2 = (ArtworkLoadTask) this.target;
                Bitmap bitmap2 = (Bitmap) this.argument;
                ImageTarget imageTarget2 = (ImageTarget) artworkLoadTask2.viewRef.get();
                if (imageTarget2 != null && artworkLoadTask2.id == imageTarget2.getIdImage()) {
                    imageTarget2.setImage(bitmap2);
                    return;
                }
                return;
            case 22:
                View view = (View) this.target;
                BitmapDrawable bitmapDrawable = (BitmapDrawable) this.argument;
                if (view instanceof ImageView) {
                    ImageView imageView = (ImageView) view;
                    // A null drawable clears the image and falls back to the bg_0 background. A
                    // non-ImageView gets the drawable as its background instead.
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
            case 23:
                DelayedAction delayedAction = (DelayedAction) this.target;
                Bitmap bitmap3 = (Bitmap) this.argument;
                ImageView imageView2 = (ImageView) delayedAction.view;
                // The tag is compared by identity, so the bitmap is set only if this exact token
                // object is still the tag. Case 24 behaves the same.
                if (imageView2.getTag() == delayedAction.token) {
                    imageView2.setImageBitmap(bitmap3);
                    return;
                }
                return;
            case 24:
                TaskRunnable taskRunnable = (TaskRunnable) this.target;
                Bitmap bitmap4 = (Bitmap) this.argument;
                ImageView imageView3 = (ImageView) taskRunnable.view;
                if (imageView3.getTag() == taskRunnable.token) {
                    imageView3.setImageBitmap(bitmap4);
                    return;
                }
                return;
            case 25:
                ArtworkLoadTask artworkLoadTask3 = (ArtworkLoadTask) this.target;
                Bitmap bitmap5 = (Bitmap) this.argument;
                ImageTarget imageTarget3 = (ImageTarget) artworkLoadTask3.viewRef.get();
                if (imageTarget3 != null && artworkLoadTask3.id == imageTarget3.getIdImage()) {
                    imageTarget3.setImage(bitmap5);
                    return;
                }
                return;
            case 26:
                ArtworkRequest artworkRequest = (ArtworkRequest) this.target;
                Bitmap bitmap6 = (Bitmap) this.argument;
                MiniControlCallback miniControlCallback = artworkRequest.callback;
                long songId = artworkRequest.songId;
                MiniControlView miniControlView = miniControlCallback.view;
                boolean seekMode = MiniControlView.seekMode;
                miniControlView.setBitmapIfCurrent(bitmap6, songId);
                return;
            case 27:
                ArtworkLoadTask artworkLoadTask4 = (ArtworkLoadTask) this.target;
                Bitmap bitmap7 = (Bitmap) this.argument;
                ImageTarget imageTarget4 = (ImageTarget) artworkLoadTask4.viewRef.get();
                if (imageTarget4 != null && artworkLoadTask4.id == imageTarget4.getIdImage()) {
                    imageTarget4.setImage(bitmap7);
                    return;
                }
                return;
            case 28:
                SelectSongsActivity selectSongsActivity = (SelectSongsActivity) this.target;
                ArrayList songs = (ArrayList) this.argument;
                int selectRequestCode = SelectSongsActivity.REQUEST_CODE;
                SongListAdapter songListAdapter = selectSongsActivity.adapter;
                ((SongListData) songListAdapter.data).songs = songs;
                songListAdapter.refresh();
                selectSongsActivity.updateViews();
                return;
            // Any taskId outside 0 to 28 is handled as a new surface texture.
            default:
                SphericalGLSurfaceView sphericalGLSurfaceView = (SphericalGLSurfaceView) this.target;
                SurfaceTexture surfaceTexture = (SurfaceTexture) this.argument;
                int surfaceFlag = SphericalGLSurfaceView.l;
                SurfaceTexture surfaceTexture2 = sphericalGLSurfaceView.g;
                Surface surface = sphericalGLSurfaceView.h;
                // Every player is switched to the new surface before the old texture and surface
                // are released, so no player is left on a released surface. Iterating the
                // CopyOnWriteArrayList tolerates callbacks added or removed during the loop.
                Surface surface2 = new Surface(surfaceTexture);
                sphericalGLSurfaceView.g = surfaceTexture;
                sphericalGLSurfaceView.h = surface2;
                for (SurfaceCallback surfaceCallback : (CopyOnWriteArrayList<SurfaceCallback>) sphericalGLSurfaceView.a) {
                    surfaceCallback.player.setVideoOutput(surface2);
                }
                if (surfaceTexture2 != null) {
                    surfaceTexture2.release();
                }
                if (surface != null) {
                    surface.release();
                    return;
                }
                return;
        }
    }
}
