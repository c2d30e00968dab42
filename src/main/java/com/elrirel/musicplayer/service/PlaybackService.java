/*
 * Runs background music playback as a media session service that holds an ExoPlayer, a media
 * session and a notification. onCreate builds the player, then the session and its artwork loader
 * chain, then tries to enter the foreground. The player only ever holds a three-item window of
 * previous, current and next songs from the PlayerQueue singleton. The player callbacks in this
 * class rotate that window, move the queue index, skip failed songs, and run fade, repeat-range
 * and effect timers on the main-thread handler, while queue saving runs on a single-thread
 * executor. releaseAll tears everything down once, and clearing active silences later callbacks.
 */
package com.elrirel.musicplayer.service;

import android.app.ForegroundServiceStartNotAllowedException;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Display;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.core.app.ServiceCompat;
import androidx.media3.common.AudioAttributes;
import androidx.media3.common.C;
import androidx.media3.common.MediaItem;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.DefaultRenderersFactory;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.media3.extractor.DefaultExtractorsFactory;
import androidx.media3.session.CommandButton;
import androidx.media3.session.DefaultMediaNotificationProvider;
import androidx.media3.session.MediaController;
import androidx.media3.session.MediaSession;
import androidx.media3.session.MediaSessionService;

import com.elrirel.musicplayer.activity.MyApplication;
import com.elrirel.musicplayer.activity.SplashActivity;
import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.AlbumArtLoader;
import unnamed.AppEvents;
import unnamed.AudioEffectsController;
import unnamed.Logger2;
import unnamed.MediaUtils;
import unnamed.NotificationBuilder;
import unnamed.PlaybackQueue;
import unnamed.PlaybackSession;
import unnamed.PlaybackServiceTask;
import unnamed.PlayerQueue;
import unnamed.PlaylistSaver;
import unnamed.ProgressRequest;
import unnamed.QueueNotifier;
import unnamed.ServiceBinder;
import unnamed.ServiceSessionCallback;
import unnamed.SessionHolder;
import unnamed.SettingsStore;
import unnamed.SongRecord;
import unnamed.TaskRunnable2;

/**
 * Registers itself as a listener on its own player in onCreate, so the onPlayWhenReadyChanged,
 * onMediaItemTransition, onPlaybackStateChanged and onPlayerError overrides below drive most of
 * the state changes.
 */
public class PlaybackService extends MediaSessionService implements Player.Listener {
    /**
     * Process-wide flag: set in onCreate and onStartCommand, cleared by releaseAll.
     */
    public static boolean isRunning;
    /**
     * Wall-clock time of the last refused foreground start; volatile because it is static and can
     * be read from other threads.
     */
    public static volatile long foregroundBlockedTime;
    public PlaybackServiceTask sleepTimerTask;
    public QueueNotifier notifyTask;
    public PlaybackServiceTask volumeRampTask;
    public PlaybackServiceTask fadeOutTask;
    public long rampEndTime;
    public ExoPlayer player;
    public SessionHolder sessionHolder;
    public AudioEffectsController effectsController;
    public SongRecord progressTracker;
    public int errorCount;
    public Toast toast;
    public PlaybackServiceTask repeatRestoreTask;
    /** The request of the running progress-widget refresh loop, null while none runs. */
    public ProgressRequest progressRequest;
    /**
     * Incremented each time an effects controller is created or released; the current value is
     * handed to the controller's PlaybackSession when it is built.
     */
    public int effectsGeneration;
    /**
     * Direction of the last queue move: set true on forward window moves and when playback becomes
     * ready, false on backward moves. onPlayerError uses it to pick which way to skip.
     */
    public boolean movingForward = true;
    /**
     * Song id for which effects were last scheduled, so repeated triggers for the same song apply
     * effects only once.
     */
    public long lastEffectsSongId = 0L;
    public boolean active = true;
    public boolean stopPending = false;
    public boolean released = false;
    public boolean errorPending = false;
    public boolean timeCheckDone = false;
    public boolean repeatRestorePending = false;
    /**
     * Every timer task (sleep, fade, ramp, repeat restore, effects, notify) is posted here;
     * releaseAll clears all of its callbacks and messages at once.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Handler secondaryHandler = new Handler(Looper.getMainLooper());
    /** Tasks to run once when posted through DispatchRunnable kind 15; each is removed as it runs. */
    public final java.util.ArrayList<Runnable> cleanupTasks = new java.util.ArrayList<>();
    /**
     * Runnables run once, in insertion order, by releaseAll and then cleared.
     */
    public final ArrayList releaseCallbacks = new ArrayList<>();
    /**
     * Single thread, so queued queue-save and sync tasks run one at a time in submission order; it
     * is shut down in releaseAll.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Volume the current ramp is heading to; any value other than 1.0 means a ramp toward a lower
     * level is set, which applyFadeIn treats as a reason to restart its fade.
     */
    public float targetVolume = 1.0F;
    /**
     * Queue index and song id of the last fade-in, so that the same song is not faded in twice
     * when both the transition and the state callbacks fire for it.
     */
    public int lastFadeIndex = -1;
    public long lastFadeSongId = -1L;
    /**
     * Zero until the first shouldSaveNow call, afterwards the wall-clock time of the next allowed
     * periodic save.
     */
    public long nextSaveTime = 0L;
    public final PlaybackServiceTask applyEffectsTask = new PlaybackServiceTask(this, 3);
    public final ServiceBinder binder = new ServiceBinder(this);
    public final ServiceSessionCallback sessionCallback = new ServiceSessionCallback(4, this);
    /**
     * Added to the queue's listeners in onCreate and removed by releaseAll: brings the player's
     * window in line with the queue after every change of it.
     */
    public final Runnable syncTask = this::syncMediaItems;

    /**
     * Recognises a refused foreground start in two ways: by the exception type on SDK 31 and
     * later, or on any SDK by the text "mAllowStartForeground false" in the message. Example: a
     * plain RuntimeException carrying that text returns true on SDK 28, while a null message
     * returns false.
     */
    public static boolean isForegroundStartBlocked(Exception exc) {
        if (Build.VERSION.SDK_INT < 31 || !(exc instanceof ForegroundServiceStartNotAllowedException)) {
            String message = exc.getMessage();
            if (message == null || !message.contains("mAllowStartForeground false")) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final void onUpdateNotification(MediaSession session, boolean startInForegroundRequired) {
        try {
            super.onUpdateNotification(session, startInForegroundRequired);
            return;
        } catch (Exception e) {
            // A refused foreground start is recorded (time plus a persisted preference flag)
            // rather than logged as an error; every other exception is only logged.
            if (isForegroundStartBlocked(e)) {
                foregroundBlockedTime = System.currentTimeMillis();
                SettingsStore.getInstance(this).putBoolean("foreground_service_start_blocked", true);
                return;
            }
            Logger2.logError(e);
            return;
        }
    }

    /**
     * Removes the pending fade-out runnable and forgets it, so a later scheduleFadeOut starts from
     * a clean state; does nothing when none is pending.
     */
    public final void cancelFadeOut() {
        PlaybackServiceTask task = fadeOutTask;
        if (task != null) {
            handler.removeCallbacks(task);
            fadeOutTask = null;
        }
    }

    /**
     * Stops the volume ramp; stepVolumeRamp checks volumeRampTask for null, so clearing it here
     * also stops a step that is already running.
     */
    public final void cancelVolumeRamp() {
        PlaybackServiceTask task = volumeRampTask;
        if (task != null) {
            handler.removeCallbacks(task);
            volumeRampTask = null;
        }
    }

    // Seeks back to the range start when the position is outside the repeat range.
    public final void ensurePositionInRange() {
        ExoPlayer audioPlayer = player;
        // Only acts in STATE_READY. Example: a range of 30000 to 60000 ms with the position
        // at 61000 or at 10000 seeks to 30000 in the same item; the end bound itself counts as
        // outside the range.
        if (audioPlayer != null && audioPlayer.getPlaybackState() == Player.STATE_READY) {
            PlayerQueue queue = PlayerQueue.getInstance(this);
            long currentPosition = player.getCurrentPosition();
            long rangeStart = queue.abStart;
            if (currentPosition < rangeStart || currentPosition >= queue.abEnd) {
                audioPlayer.seekTo(audioPlayer.getCurrentMediaItemIndex(), rangeStart);
            }
        }
    }

    /**
     * Posts the sleep timer task to fire at the queue's sleepTimerEnd. Nothing is posted when the
     * service is inactive or that time is not in the future, and an earlier timer is kept in that
     * case.
     */
    public final void scheduleSleepTimer() {
        if (active) {
            long delay = PlayerQueue.getInstance(this).sleepTimerEnd - System.currentTimeMillis();
            if (delay > 0L) {
                PlaybackServiceTask task = sleepTimerTask;
                Handler handler = this.handler;
                if (task != null) {
                    handler.removeCallbacks(task);
                    sleepTimerTask = null;
                }
                // Rescheduling also cancels a pending stop at the end of the queue that
                // onMediaItemTransition may have set.
                stopPending = false;
                handler.postDelayed(sleepTimerTask = new PlaybackServiceTask(this, 4), delay);
            }
        }
    }

    /**
     * Compares the player's current media id, read as a long, with the queue's current song id. A
     * missing item gives -1 and an unparsable id gives 0, so both force a reload. When the ids
     * differ it reloads the whole window and returns false, and callers then skip the rotation.
     */
    public final boolean isCurrentItemInSync() {
        MediaItem currentItem = player.getCurrentMediaItem();
        long songId;
        if (currentItem != null) {
            String mediaId = currentItem.mediaId;
            try {
                songId = Long.parseLong(mediaId.toString());
            } catch (Exception e) {
                Logger2.logError(e);
                songId = 0L;
            }
        } else {
            songId = -1L;
        }
        if (songId != PlayerQueue.getInstance(this).getCurrentSong().id) {
            reloadMediaItems();
            return false;
        }
        return true;
    }

    /**
     * Creates the effects controller lazily and applies its stored settings once at creation;
     * later calls return the same instance until releaseAll clears it.
     */
    public final AudioEffectsController getEffectsController() {
        if (effectsController == null) {
            int generation = ++effectsGeneration;
            AudioEffectsController controller = new AudioEffectsController(this, new PlaybackSession(generation, 11, this));
            effectsController = controller;
            controller.applyEffects();
        }
        return effectsController;
    }

    /**
     * Always returns exactly three items in the order previous, current, next, so the player's
     * current item belongs at index 1; the rotation logic in onMediaItemTransition depends on this
     * layout.
     */
    public final ArrayList buildMediaItems() {
        PlayerQueue queue = PlayerQueue.getInstance(this);
        ArrayList list = new ArrayList<>();
        Uri uri = MediaUtils.getAudioContentUri(this);
        list.add(MediaUtils.buildMediaItem(uri, queue.getPreviousSong(), null));
        list.add(MediaUtils.buildMediaItem(uri, queue.getCurrentSong(), null));
        list.add(MediaUtils.buildMediaItem(uri, queue.getNextSong(), null));
        return list;
    }

    /**
     * When the player's current item is still the queue's current song, puts the queue's previous
     * and next songs around it (a queue edit may have changed them); a different current song is
     * left to the command that changed it.
     */
    public final void syncMediaItems() {
        PlayerQueue queue = PlayerQueue.getInstance(this);
        queue.needsSync = false;
        if (!active || player == null || player.getMediaItemCount() != 3 || player.getCurrentMediaItemIndex() != 1) {
            return;
        }
        MediaItem current = player.getCurrentMediaItem();
        if (current == null || !current.mediaId.equals(String.valueOf(queue.getCurrentSong().id))) {
            return;
        }
        Uri uri = MediaUtils.getAudioContentUri(this);
        if (!player.getMediaItemAt(0).mediaId.equals(String.valueOf(queue.getPreviousSong().id))) {
            player.replaceMediaItem(0, MediaUtils.buildMediaItem(uri, queue.getPreviousSong(), null));
        }
        if (!player.getMediaItemAt(2).mediaId.equals(String.valueOf(queue.getNextSong().id))) {
            player.replaceMediaItem(2, MediaUtils.buildMediaItem(uri, queue.getNextSong(), null));
        }
        dispatchQueueUpdate();
    }

    /**
     * Limits periodic saves to one every five minutes (300000 ms). The first call only arms the
     * timer and returns false. Example: first call at t=0 sets the next save to 300000; a call at
     * 200000 returns false; a call at 310000 returns true and moves the next save to 610000.
     */
    public final boolean shouldSaveNow() {
        long currentTimeMillis = System.currentTimeMillis();
        long saveTime = nextSaveTime;
        if (saveTime == 0L) {
            nextSaveTime = currentTimeMillis + 300000L;
            return false;
        }
        if (saveTime > currentTimeMillis) {
            return false;
        }
        nextSaveTime = currentTimeMillis + 300000L;
        return true;
    }

    /**
     * Applies effects only while active, with the player set to play when ready, for a song not
     * yet handled, and once the player has a non-zero audio session id.
     */
    public final void scheduleApplyEffects(int delayMs, long songId) {
        if (active) {
            ExoPlayer audioPlayer = player;
            if (audioPlayer != null && this.lastEffectsSongId != songId && audioPlayer.getPlayWhenReady()) {
                int audioSessionId = audioPlayer.getAudioSessionId();
                if (audioSessionId != 0) {
                    // The song id is recorded before the delayed post, so a second request for the
                    // same song during the delay is dropped; applyEffectsTask is a single shared
                    // runnable.
                    this.lastEffectsSongId = songId;
                    if (delayMs > 0) {
                        PlaybackServiceTask task = applyEffectsTask;
                        handler.postDelayed(task, delayMs);
                        return;
                    }
                    applyEffects(audioSessionId);
                }
            }
        }
    }

    public final void applyEffects(int audioSessionId) {
        // Does nothing once the service is inactive or the player is gone; a released controller
        // is skipped as well.
        if (active && player != null) {
            AudioEffectsController controller = getEffectsController();
            synchronized (controller.lock) {
                if (!controller.released) {
                    // The session id is taken under the controller lock, and applyEffects goes
                    // onto the controller's own executor.
                    controller.audioSessionId = audioSessionId;
                    controller.applyEffects();
                    return;
                }
            }
            return;
        }
    }

    /**
     * Sends the queue's background work to the executor when any of its save, sync or notify flags
     * is set. It also keeps at most one QueueNotifier posted on the handler.
     */
    public final void dispatchQueueUpdate() {
        PlayerQueue queue = PlayerQueue.getInstance(this);
        if (queue.needsSave || queue.needsSync || queue.needsNotify) {
            ExecutorService service = executor;
            if (!service.isShutdown()) {
                service.execute(new PlaybackServiceTask(this, 7));
            }
        }
        if (queue.needsNotify) {
            // A notifier that is already posted is reused rather than queued a second time.
            if (notifyTask != null) {
                return;
            }
            QueueNotifier notifier = notifyTask = new QueueNotifier(22, this);
            handler.post(notifier);
            return;
        }
        // No notification is needed, so a notifier still waiting is withdrawn.
        cancelNotifyTask();
    }

    /**
     * Rebuilds the whole three-item window around the queue's current song and starts it from
     * position 0 at index 1. Playback is then always set to play when ready, even if it was paused
     * before.
     */
    public final void reloadMediaItems() {
        try {
            ArrayList list = buildMediaItems();
            ExoPlayer audioPlayer = player;
            if (audioPlayer != null) {
                audioPlayer.setMediaItems(list, false);
                player.seekTo(1, 0L);
                // The player is prepared again only when idle or ended, since setting items alone
                // does not leave it ready in those states.
                if (player.getPlaybackState() == Player.STATE_IDLE || player.getPlaybackState() == Player.STATE_ENDED) {
                    player.prepare();
                }
                player.setPlayWhenReady(true);
            }
            return;
        } catch (Exception e) {
            Logger2.logError(e);
            return;
        }
    }

    /**
     * Runs one step of the volume ramp and posts the next one. It stops when the volume reaches
     * targetVolume, or when rampEndTime has passed, in which case the volume jumps straight to the
     * target.
     */
    public final void stepVolumeRamp() {
        if (active && volumeRampTask != null) {
            ExoPlayer audioPlayer = player;
            if (audioPlayer != null) {
                float volume = audioPlayer.getVolume();
                if (volume == targetVolume) {
                    cancelVolumeRamp();
                    return;
                }
                long remaining = rampEndTime - System.currentTimeMillis();
                if (remaining <= 0L) {
                    player.setVolume(targetVolume);
                    cancelVolumeRamp();
                    return;
                }
                // Steps come more often as the end nears: 12% of the time left, but never less
                // than 5 ms. Example: 5000 ms left gives a 600 ms delay, 4400 ms left gives 528
                // ms.
                long delay = Math.max(5L, (long) (remaining * 0.12F));
                float difference = targetVolume - volume;
                float direction;
                if (difference > 0.0F) {
                    direction = 1.0F;
                } else {
                    direction = -1.0F;
                }
                // Step size grows as the gap shrinks: (1.05 - |gap|) times 0.25 going up or 0.28
                // going down, clamped to 0..1. Example from 0 to 1: first step 0.05*0.25 = 0.0125,
                // next 0.0625*0.25 = 0.0156 up to 0.0281. Once the gap falls to 0.05 or less, the
                // step overshoots and is clamped to exactly 1.0, which ends the ramp.
                float nextVolume = Math.max(0.0F,
                        Math.min(1.0F, (1.05F - Math.abs(difference)) * (direction > 0.0F ? 0.25F : 0.28F) * direction + volume));
                player.setVolume(nextVolume);
                if (nextVolume != targetVolume) {
                    handler.postDelayed(volumeRampTask, delay);
                    return;
                }
                cancelVolumeRamp();
            }
        }
    }

    /**
     * Teardown runs only once, guarded by released. active and isRunning are cleared first, even
     * on repeat calls, so callbacks that are already queued stop acting.
     */
    public final void releaseAll() {
        active = false;
        isRunning = false;
        if (!released) {
            released = true;
            // Tears down the shared controller connection: controller future, controller and
            // executor. Each step that can fail is logged and then cleared anyway, so one failure
            // does not block the rest.
            PlaybackQueue connection = PlaybackQueue.getInstance(this);
            connection.connecting = false;
            com.google.common.util.concurrent.ListenableFuture<MediaController> controllerFuture = connection.controllerFuture;
            if (controllerFuture != null) {
                try {
                    MediaController.releaseFuture(controllerFuture);
                } catch (Exception e) {
                    Logger2.logError(e);
                }
                connection.controllerFuture = null;
            }
            MediaController controller = connection.controller;
            if (controller != null) {
                try {
                    controller.release();
                } catch (Exception e) {
                    Logger2.logError(e);
                }
                connection.controller = null;
            }
            connection.pendingTasks.clear();
            ExecutorService connectionExecutor = connection.executor;
            if (connectionExecutor != null) {
                connectionExecutor.shutdown();
                connection.executor = null;
            }
            PlayerQueue queue = PlayerQueue.getInstance(this);
            queue.connected = false;
            queue.listeners.remove(syncTask);
            ExoPlayer audioPlayer = player;
            if (audioPlayer != null) {
                // Playback is paused, then the queue is given the player before the listener is
                // removed and the player released; the queue sees the player while it still
                // exists.
                if (audioPlayer.isPlaying()) {
                    player.setPlayWhenReady(false);
                }
                queue.attachPlayer(player);
                player.removeListener(this);
                player.release();
                player = null;
            }
            // Uses an index loop over the size read beforehand, so callbacks added while the loop
            // runs are not run but are still cleared.
            ArrayList callbacks = this.releaseCallbacks;
            int size = callbacks.size();
            int i = 0;
            while (i < size) {
                Object callback = callbacks.get(i);
                i++;
                ((Runnable) callback).run();
            }
            this.releaseCallbacks.clear();
            // The final queue save runs on a fresh single-thread executor and not on the service
            // executor.
            PlaylistSaver saver = new PlaylistSaver(queue, 2);
            ExecutorService saveExecutor = Executors.newSingleThreadExecutor();
            saveExecutor.execute(saver);
            saveExecutor.shutdown();
            SessionHolder holder = sessionHolder;
            if (holder != null) {
                MediaSession session = holder.session;
                if (session != null) {
                    try {
                        // Failures are ignored so the holder is still cleared.
                        session.release();
                    } catch (Exception e) {}
                    holder.session = null;
                }
                AlbumArtLoader artworkExecutor = holder.artworkExecutor;
                if (artworkExecutor != null) {
                    // Shutdown ends the artwork loading thread.
                    ((ExecutorService) artworkExecutor.executor).shutdown();
                    holder.artworkExecutor = null;
                }
                sessionHolder = null;
            }
            PlaybackServiceTask task = sleepTimerTask;
            if (task != null) {
                this.handler.removeCallbacks(task);
                sleepTimerTask = null;
            }
            cancelFadeOut();
            cancelVolumeRamp();
            if (effectsController != null) {
                // Bumping the generation here gives any callback made with the older generation
                // value a different number from the current one.
                this.effectsGeneration++;
                if (player != null) {
                    player.setAuxEffectInfo(new androidx.media3.common.AuxEffectInfo(0, 0.0F));
                }
                effectsController.release();
                effectsController = null;
            }
            cancelRepeatRestore();
            cancelNotifyTask();
            // Removes everything still posted on the main handler, including applyEffectsTask and
            // fade or ramp steps that were not tracked above.
            this.handler.removeCallbacksAndMessages(null);
            // A last save or sync task is queued if the queue still has pending work; shutdown
            // still lets already-queued tasks finish before the executor stops.
            if ((queue.needsSave || queue.needsSync || queue.needsNotify) && !executor.isShutdown()) {
                executor.execute(new PlaybackServiceTask(this, 1));
            }
            executor.shutdown();
            if (MyApplication.inForeground) {
                AppEvents.send(1);
            }
        }
    }

    @Override
    public final void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
        if (!active) {
            return;
        }
        SongRecord tracker = this.progressTracker;
        if (playWhenReady) {
            tracker.startedAt = System.currentTimeMillis();
            scheduleFadeOut();
            if (progressRequest == null) {
                handler.post(new TaskRunnable2(14, progressRequest = new ProgressRequest(this), new ProgressRequest(this)));
            }
        } else {
            // Adds the span since the last play start to the total. Example: startedAt 1000, now
            // 61000 and accumulated 5000 give 65000, and startedAt goes back to 0 so a second
            // pause adds nothing.
            if (tracker.startedAt != 0L) {
                long currentTimeMillis = System.currentTimeMillis();
                long accumulated = tracker.accumulated;
                tracker.accumulated = currentTimeMillis - tracker.startedAt + accumulated;
                tracker.startedAt = 0L;
            }
            cancelFadeOut();
            cancelVolumeRamp();
            // A pause drops any fade in progress and puts the volume back to full, so resuming
            // never starts quiet or half-faded.
            targetVolume = 1.0F;
            ExoPlayer audioPlayer = player;
            if (audioPlayer != null) {
                if (audioPlayer.getVolume() != 1.0F) {
                    player.setVolume(1.0F);
                }
            }
        }
        PlayerQueue queue = PlayerQueue.getInstance(this);
        // The save and status broadcast happen only when attachPlayer reports true.
        if (queue.attachPlayer(player)) {
            if (!playWhenReady) {
                PlaylistSaver saver = new PlaylistSaver(queue, 2);
                ExecutorService saveExecutor = Executors.newSingleThreadExecutor();
                saveExecutor.execute(saver);
            saveExecutor.shutdown();
            }
            if (MyApplication.inForeground) {
                AppEvents.send(1);
            }
        }
        // With the repeat range on, playing sets a temporary repeat mode through
        // scheduleRepeatRestore, and pausing cancels it and restores the queue's mode right away.
        if (queue.abMode) {
            if (playWhenReady) {
                scheduleRepeatRestore();
            } else {
                cancelRepeatRestore();
                applyRepeatMode();
            }
        }
        dispatchQueueUpdate();
    }

    // Starts fading out before the end of the current song.
    public final void scheduleFadeOut() {
        cancelFadeOut();
        if (active && player != null && SettingsStore.getInstance(this).getBoolean("fade_in_on_new_song")
                && player.getPlaybackState() == Player.STATE_READY && player.getPlayWhenReady()) {
            long duration = player.getDuration();
            long position = player.getCurrentPosition();
            // Requires a positive duration that is not C.TIME_UNSET,
            // plus a non-negative position.
            if (duration > 0L && duration != C.TIME_UNSET && position >= 0L
                    && PlayerQueue.getInstance(this).getSize() > 1) {
                // The fade starts one fade length before the end, using max(150,
                // fade_in_duration_ms) with a default of 5000. Example: duration 200000 and
                // position 50000 give a delay of 145000 ms; a negative result posts at once.
                long delay = duration - position
                        - Math.max(150L, SettingsStore.getInstance(this).prefs
                                .getLong("fade_in_duration_ms", 5000L));
                PlaybackServiceTask task = fadeOutTask = new PlaybackServiceTask(this, 9);
                handler.postDelayed(task, Math.max(0L, delay));
            }
        }
    }

    /**
     * Maps the queue mode to the player: mode 2 gives REPEAT_MODE_ONE and every other mode gives
     * REPEAT_MODE_ALL. Needs a non-null player.
     */
    public final void applyRepeatMode() {
        int mode = PlayerQueue.getInstance(this).repeatMode;
        ExoPlayer audioPlayer = player;
        if (mode == 2) {
            audioPlayer.setRepeatMode(Player.REPEAT_MODE_ONE);
            return;
        }
        audioPlayer.setRepeatMode(Player.REPEAT_MODE_ALL);
    }

    @Override
    public final void onMediaItemTransition(MediaItem item, int reason) {
        if (active && player != null) {
            PlayerQueue queue = PlayerQueue.getInstance(this);
            // With an AUTO transition in mode 1 on the last queue index, the service is marked to stop at
            // the end of this callback.
            if (reason == Player.MEDIA_ITEM_TRANSITION_REASON_AUTO) {
                int mode = queue.repeatMode;
                int currentIndex = queue.getCurrentIndex();
                if (mode == 1 && currentIndex == queue.getSize() - 1) {
                    stopPending = true;
                }
            }
            if ((reason == Player.MEDIA_ITEM_TRANSITION_REASON_REPEAT || reason == Player.MEDIA_ITEM_TRANSITION_REASON_AUTO
                    || reason == Player.MEDIA_ITEM_TRANSITION_REASON_SEEK) && item != null) {
                // Any window that is not exactly three items long is rebuilt instead of rotated.
                if (player.getMediaItemCount() != 3) {
                    reloadMediaItems();
                } else {
                    // Keeps the three-item window [previous, current, next] around the current song.
                    Uri uri = MediaUtils.getAudioContentUri(this);
                    int currentItemIndex = player.getCurrentMediaItemIndex();
                    // A forward move to index 2 advances the queue index, wrapping to 0, then
                    // turns the old previous item at slot 0 into the new next and moves it to the
                    // end. Example: [A,B,C] playing C becomes [B,C,D], with C back at index 1.
                    if (currentItemIndex == 2) {
                        Object lock;
                        lock = queue.lock;
                        synchronized (lock) {
                            if (!queue.queue.isEmpty() && ++queue.currentIndex >= queue.queue.size()) {
                                queue.currentIndex = 0;
                            }
                        }
                        movingForward = true;
                        if (isCurrentItemInSync()) {
                            player.replaceMediaItem(0, MediaUtils.buildMediaItem(uri, queue.getNextSong(), null));
                            player.moveMediaItem(0, 2);
                        }
                    } else if (currentItemIndex == 0) {
                        Object lock;
                        lock = queue.lock;
                        synchronized (lock) {
                            if (!queue.queue.isEmpty() && --queue.currentIndex < 0) {
                                queue.currentIndex = queue.queue.size() - 1;
                            }
                        }
                        movingForward = false;
                        if (isCurrentItemInSync()) {
                            player.replaceMediaItem(2, MediaUtils.buildMediaItem(uri, queue.getPreviousSong(), null));
                            player.moveMediaItem(2, 0);
                        }
                    }
                }
                // The progress tracker, status broadcast and queue work run only when attachPlayer
                // reports true.
                if (queue.attachPlayer(player)) {
                    this.progressTracker.update(queue.getCurrentSong(), queue.connected);
                    if (MyApplication.inForeground) {
                        AppEvents.send(1);
                    }
                    dispatchQueueUpdate();
                }
                // Only AUTO transitions restart the fade-in, re-arm the fade-out and apply
                // effects for the new song after 100 ms.
                if (reason == Player.MEDIA_ITEM_TRANSITION_REASON_AUTO) {
                    applyFadeIn(queue);
                    scheduleFadeOut();
                    scheduleApplyEffects(100, queue.getCurrentSong().id);
                }
            }
            if (reason == Player.MEDIA_ITEM_TRANSITION_REASON_REPEAT && queue.abMode) {
                ensurePositionInRange();
            }
            // A SEEK transition clears any pending fade-out and any stop planned earlier in this call.
            if (reason == Player.MEDIA_ITEM_TRANSITION_REASON_SEEK) {
                cancelFadeOut();
                stopPending = false;
            }
            if (shouldSaveNow()) {
                PlaylistSaver saver = new PlaylistSaver(queue, 2);
                ExecutorService saveExecutor = Executors.newSingleThreadExecutor();
                saveExecutor.execute(saver);
            saveExecutor.shutdown();
            }
            // Shutdown comes last, after the window rotation and the save check, so both have
            // already run.
            if (stopPending) {
                shutdown();
            }
        }
    }

    /**
     * Clamps the target to 0..1 and takes the first step at once; later steps are posted by
     * stepVolumeRamp. Any ramp already running is cancelled first.
     */
    public final void startVolumeRamp(float volume, long endTime) {
        if (active && player != null) {
            cancelVolumeRamp();
            targetVolume = Math.max(0.0F, Math.min(1.0F, volume));
            rampEndTime = endTime;
            volumeRampTask = new PlaybackServiceTask(this, 8);
            stepVolumeRamp();
        }
    }

    @Override
    public final IBinder onBind(Intent intent) {
        // Only the custom connection action gets the local binder; every other intent, null
        // included, goes to the session service binding.
        if (intent != null && "com.my.CONNECTION_SERVICE".equals(intent.getAction())) {
            return binder;
        }
        return super.onBind(intent);
    }

    @Override
    public final void onCreate() {
        // The executor's first task is queued before anything else is set up, so it runs before
        // any later save or sync work.
        super.onCreate();
        ExecutorService service = executor;
        service.execute(new PlaybackServiceTask(this, 2));
        isRunning = true;
        active = true;
        PlayerQueue queue = PlayerQueue.getInstance(this);
        this.progressTracker = new SongRecord(this, service);
        DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(this);
        renderersFactory.setEnableDecoderFallback(true);
        DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
        extractorsFactory.setConstantBitrateSeekingEnabled(true);
        DefaultMediaSourceFactory sourceFactory = new DefaultMediaSourceFactory(this, extractorsFactory);
        ExoPlayer.Builder playerBuilder = new ExoPlayer.Builder(this, renderersFactory);
        // The builder can be used once only.
        playerBuilder.setMediaSourceFactory(sourceFactory);
        playerBuilder.setReleaseTimeoutMs(1500L);
        (player = playerBuilder.build())
                .setVolume(SettingsStore.getInstance(this).getBoolean("fade_in_on_new_song") ? 0.0F : 1.0F);
        ExoPlayer noisyPlayer = player;
        // The head_phone preference, default true, turns the player's noisy-output handling on or
        // off.
        boolean handleNoisy = SettingsStore.getInstance(this).prefs.getBoolean("head_phone", true);
        noisyPlayer.setHandleAudioBecomingNoisy(handleNoisy);
        applyRepeatMode();
        // The wake lock is switched on and the wifi lock left off.
        player.setWakeMode(androidx.media3.common.C.WAKE_MODE_LOCAL);
        player.setPlaybackParameters(new PlaybackParameters(queue.playbackSpeed));
        AudioAttributes attributes = new AudioAttributes.Builder().setContentType(C.AUDIO_CONTENT_TYPE_MUSIC).setFlags(0).setUsage(C.USAGE_MEDIA)
                .setAllowedCapturePolicy(C.ALLOW_CAPTURE_BY_ALL).setSpatializationBehavior(C.SPATIALIZATION_BEHAVIOR_AUTO).build();
        player.setAudioAttributes(attributes, true);
        // The service becomes the player's listener before the session is built on this same
        // player.
        player.addListener(this);
        ExoPlayer sessionPlayer = player;
        ServiceSessionCallback callback = sessionCallback;
        SessionHolder holder = new SessionHolder();
        CommandButton.Builder randomBuilder = new CommandButton.Builder(CommandButton.ICON_SHUFFLE_ON);
        randomBuilder.setDisplayName(getString(com.elrirel.musicplayer.R.string.play_song_random));
        randomBuilder.setCustomIconResId(com.elrirel.musicplayer.R.drawable.ic_n_random);
        // The session's custom layout holds two notification buttons, random play and stop, bound
        // to the shared commands in SessionHolder.
        randomBuilder.setSessionCommand(SessionHolder.randomCommand);
        CommandButton randomAction = randomBuilder.build();
        CommandButton.Builder stopBuilder = new CommandButton.Builder(CommandButton.ICON_STOP);
        stopBuilder.setDisplayName(getString(com.elrirel.musicplayer.R.string.stop));
        stopBuilder.setCustomIconResId(com.elrirel.musicplayer.R.drawable.ic_n_stop);
        stopBuilder.setSessionCommand(SessionHolder.stopCommand);
        CommandButton stopAction = stopBuilder.build();
        Intent intent = new Intent(this, SplashActivity.class);
        intent.addCategory("android.intent.category.LAUNCHER");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The session activity opens SplashActivity.
        PendingIntent activity = PendingIntent.getActivity(this, 1342030, intent, PendingIntent.FLAG_IMMUTABLE);
        String sessionId = getPackageName() + ".library_session";
        MediaSession.Builder sessionBuilder = new MediaSession.Builder(this, sessionPlayer);
        sessionBuilder.setId(sessionId);
        sessionBuilder.setCallback(callback);
        // The AlbumArtLoader is stored on the holder as well as used as the loader, so releaseAll
        // can shut down its thread later.
        sessionBuilder.setBitmapLoader(holder.artworkExecutor = new AlbumArtLoader(this));
        sessionBuilder.setCustomLayout(ImmutableList.of(randomAction, stopAction));
        sessionBuilder.setSessionActivity(activity);
        holder.session = sessionBuilder.build();
        sessionHolder = holder;
        // The notification channel must exist before the provider and the foreground notification
        // refer to its id.
        NotificationChannel channel = new NotificationChannel("Service_Media_player", "Service MediaPlayer", NotificationManager.IMPORTANCE_LOW);
        channel.setDescription("Service MediaPlayer");
        getApplicationContext().getSystemService(NotificationManager.class).createNotificationChannel(channel);
        DefaultMediaNotificationProvider.Builder providerBuilder = new DefaultMediaNotificationProvider.Builder(this);
        providerBuilder.setNotificationId(39393939);
        providerBuilder.setChannelId("Service_Media_player");
        DefaultMediaNotificationProvider provider = providerBuilder.build();
        provider.setSmallIcon(com.elrirel.musicplayer.R.drawable.ic_notification);
        setMediaNotificationProvider(provider);
        queue.listeners.add(syncTask);
        // The sleep timer is armed before the foreground attempt, so it survives even if that
        // attempt fails.
        scheduleSleepTimer();
        String title = queue.getCurrentSong().title;
        String artist = queue.getCurrentSong().artist;
        try {
            SessionHolder currentHolder = sessionHolder;
            if (currentHolder != null) {
                Notification notification = NotificationBuilder.buildNotification(this, title, artist, currentHolder.session).build();
                // SDK 29 and later go through ServiceCompat with the media playback type; older
                // SDKs use id 39393939, the same id onTaskRemoved cancels.
                if (Build.VERSION.SDK_INT >= 29) {
                    ServiceCompat.startForeground(this, 39393939, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK);
                    return;
                }
                startForeground(39393939, notification);
                return;
            }
        } catch (Exception e) {
            // A refused foreground start is recorded with its time and a persisted flag, and the
            // service keeps running in the background.
            if (isForegroundStartBlocked(e)) {
                foregroundBlockedTime = System.currentTimeMillis();
                SettingsStore.getInstance(this).putBoolean("foreground_service_start_blocked", true);
            } else {
                Logger2.logError(e);
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Teardown runs after the superclass has finished its own destroy work.
        releaseAll();
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // Errors from the superclass are logged so that isRunning is still set and the return code
        // is still delivered; a command that closed the service (the notification's stop) leaves
        // it cleared.
        try {
            super.onStartCommand(intent, flags, startId);
        } catch (Exception e) {
            Logger2.logError(e);
        }
        isRunning = !released;
        return 2;
    }

    @Override
    public final void onTaskRemoved(Intent intent) {
        // Closing the task stops the service only when the queue reports no connection, and then
        // also removes the notification posted under id 39393939.
        if (!PlayerQueue.getInstance(this).connected) {
            shutdown();
            getApplicationContext().getSystemService(NotificationManager.class).cancel(39393939);
        }
    }

    public final void applyFadeIn(PlayerQueue queue) {
        // With fade-in off, any ramp is stopped and the volume is put back to full.
        if (!SettingsStore.getInstance(this).getBoolean("fade_in_on_new_song")) {
            cancelVolumeRamp();
            ExoPlayer audioPlayer = player;
            if (audioPlayer != null) {
                if (audioPlayer.getVolume() != 1.0F) {
                    player.setVolume(1.0F);
                    return;
                }
            }
        } else {
            int currentIndex = queue.getCurrentIndex();
            long songId = queue.getCurrentSong().id;
            // Fades in again only for a new index or song id, or while a ramp toward a lower level
            // is set. The volume drops to 0 only if no such ramp was set, then ramps to full over
            // max(150, fade_in_duration_ms) ms, so a second callback for the same song does
            // nothing.
            if (lastFadeIndex != currentIndex || lastFadeSongId != songId || targetVolume != 1.0F) {
                lastFadeSongId = songId;
                lastFadeIndex = currentIndex;
                if (targetVolume == 1.0F) {
                    ExoPlayer audioPlayer = player;
                    if (audioPlayer != null) {
                        audioPlayer.setVolume(0.0F);
                    }
                }
                long currentTimeMillis = System.currentTimeMillis();
                startVolumeRamp(1.0F, Math.max(150L, SettingsStore.getInstance(this).prefs
                        .getLong("fade_in_duration_ms", 5000L)) + currentTimeMillis);
                return;
            }
        }
    }

    /**
     * Sets REPEAT_MODE_ONE straight away and posts the restore task one second later.
     * repeatRestorePending stops a second call from pushing that deadline back, and only
     * cancelRepeatRestore resets it.
     */
    public final void scheduleRepeatRestore() {
        if (player != null && !repeatRestorePending) {
            cancelRepeatRestore();
            repeatRestorePending = true;
            player.setRepeatMode(Player.REPEAT_MODE_ONE);
            PlaybackServiceTask task = repeatRestoreTask = new PlaybackServiceTask(this, 6);
            handler.postDelayed(task, 1000L);
        }
    }

    @Override
    public final void onPlaybackStateChanged(int state) {
        // Reaching STATE_READY clears error tracking, so the skip limit in onPlayerError counts from
        // zero again.
        if (state == Player.STATE_READY) {
            errorPending = false;
            PlayerQueue queue = PlayerQueue.getInstance(this);
            this.errorCount = 0;
            progressTracker.update(queue.getCurrentSong(), queue.connected);
            if (queue.attachPlayer(player)) {
                if (MyApplication.inForeground) {
                    AppEvents.send(1);
                }
                dispatchQueueUpdate();
            }
            // Done once per service run: a time_check_service value that lies in the past is
            // replaced with -1, and the queue's check flag is cleared.
            if (!timeCheckDone) {
                timeCheckDone = true;
                SettingsStore prefs = SettingsStore.getInstance(queue.context);
                long checkTime = prefs.getLong("time_check_service");
                if (checkTime >= 0L && checkTime < System.currentTimeMillis()) {
                    prefs.putLong(-1L, "time_check_service");
                }
                queue.timeCheckRequired = false;
            }
            applyFadeIn(queue);
            scheduleFadeOut();
            // Effects are scheduled with no delay here; the song-id guard in scheduleApplyEffects
            // skips this when the transition callback already scheduled them.
            scheduleApplyEffects(0, queue.getCurrentSong().id);
            if (shouldSaveNow()) {
                PlaylistSaver saver = new PlaylistSaver(queue, 2);
                ExecutorService saveExecutor = Executors.newSingleThreadExecutor();
                saveExecutor.execute(saver);
            saveExecutor.shutdown();
            }
            movingForward = true;
            return;
        }
        // STATE_ENDED and STATE_IDLE cancel a pending fade-out; other states are ignored.
        if (state != Player.STATE_ENDED && state != Player.STATE_IDLE) {
            return;
        }
        cancelFadeOut();
    }

    public final void shutdown() {
        PlayerQueue queue = PlayerQueue.getInstance(this);
        // A stored -1 marks the time check as due again before the service is torn down.
        if (SettingsStore.getInstance(queue.context).getLong("time_check_service") == -1L) {
            queue.timeCheckRequired = true;
        }
        releaseAll();
        // The foreground notification is removed only after releaseAll has run, and then the
        // service stops itself.
        stopForeground(STOP_FOREGROUND_REMOVE);
        stopSelf();
    }

    /**
     * Clears the pending flag even when no task is stored, so scheduleRepeatRestore can run again.
     */
    public final void cancelRepeatRestore() {
        repeatRestorePending = false;
        PlaybackServiceTask task = this.repeatRestoreTask;
        if (task != null) {
            handler.removeCallbacks(task);
            this.repeatRestoreTask = null;
        }
    }

    public final void cancelNotifyTask() {
        QueueNotifier notifier = notifyTask;
        if (notifier != null) {
            handler.removeCallbacks(notifier);
            notifyTask = null;
        }
    }

    @Override
    public final MediaSession onGetSession(MediaSession.ControllerInfo controllerInfo) {
        // Returns the session only while active; after releaseAll, or before the holder is set, it
        // returns null.
        if (active) {
            SessionHolder holder = sessionHolder;
            if (holder != null) {
                return holder.session;
            }
        }
        return null;
    }

    @Override
    public final void onPlayerError(PlaybackException error) {
        PlayerQueue queue = PlayerQueue.getInstance(this);
        // While the queue is disabled the error is only flagged, with no toast or skip.
        if (!queue.enabled) {
            errorPending = true;
            return;
        }
        if (active && player != null) {
            // Replaces any toast still showing, so messages for songs failing one after another do
            // not pile up.
            Toast previousToast = this.toast;
            if (previousToast != null) {
                previousToast.cancel();
            }
            String title = queue.getCurrentSong().title;
            (this.toast = Toast.makeText(this,
                    title != null && !title.isEmpty() ? getString(com.elrirel.musicplayer.R.string.error_cannot_song, title)
                    : getString(com.elrirel.musicplayer.R.string.error_cannot_play_song), 1)).show();
            errorCount++;
            int size = queue.getSize();
            // Skips in the last direction of travel until the error count reaches the queue size.
            // Example: with 3 songs, the first two errors skip and reload, and the third posts the
            // fallback task after 2000 ms.
            if (size != 0 && errorCount < size) {
                boolean forward = this.movingForward;
                synchronized (queue.lock) {
                    // An empty song list resets the index to 0; otherwise the index wraps at
                    // either end of the list.
                    if (queue.queue.isEmpty()) {
                        queue.currentIndex = 0;
                    } else {
                        int currentIndex = queue.currentIndex;
                        if (forward) {
                            if ((queue.currentIndex = currentIndex + 1) >= queue.queue.size()) {
                                queue.currentIndex = 0;
                            }
                        } else if ((queue.currentIndex = currentIndex - 1) < 0) {
                            queue.currentIndex = queue.queue.size() - 1;
                        }
                    }
                }
                reloadMediaItems();
                return;
            }
            handler.postDelayed(new PlaybackServiceTask(this, 5), 2000L);
        }
    }
}
