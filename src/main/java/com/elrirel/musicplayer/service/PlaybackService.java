/*
 * Runs background music playback as a media session service that holds an AudioPlayer, a media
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
import android.content.SharedPreferences;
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

import androidx.media3.session.MediaSessionService;

import com.elrirel.musicplayer.activity.MyApplication;
import com.elrirel.musicplayer.activity.SplashActivity;

import java.util.ArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicReference;

import unnamed.AppUtils;
import unnamed.ArtworkExecutor;
import unnamed.ArtworkLoader;
import unnamed.AudioEffectsController;
import unnamed.AudioPlayer;
import unnamed.AuxEffect;
import unnamed.ButtonPreferences;
import unnamed.CachedArtworkLoader;
import unnamed.Checks;
import unnamed.CommandButtonList;
import unnamed.ControllablePlayer;
import unnamed.ControllerClient;
import unnamed.ControllerConnection;
import unnamed.DebugFlags;
import unnamed.DispatchRunnable;
import unnamed.DisplaySizeInfo;
import unnamed.EffectsTask;
import unnamed.ExtractorFlags;
import unnamed.ForegroundCompat;
import unnamed.HandlerUtils;
import unnamed.LockManager;
import unnamed.MediaItemFactory;
import unnamed.NotificationAction;
import unnamed.NotificationActionBuilder;
import unnamed.NotificationIdProvider;
import unnamed.NotificationProvider;
import unnamed.NotificationProviderBuilder;
import unnamed.PlaybackAttributes;
import unnamed.PlaybackError;
import unnamed.PlaybackServiceTask;
import unnamed.PlayerBuilder;
import unnamed.PlayerListener;
import unnamed.PlayerQueue;
import unnamed.PlaylistItem;
import unnamed.PlaylistSaver;
import unnamed.SettingsStore;
import unnamed.ProgressTracker;
import unnamed.QueueNotifier;
import unnamed.RendererSetup;
import unnamed.ScaledArtworkLoader;
import unnamed.ServiceBinder;
import unnamed.ServiceSessionCallback;
import unnamed.SessionBuilder;
import unnamed.SessionCallbackBase;
import unnamed.SessionCore;
import unnamed.SessionDefaults;
import unnamed.SessionHandler;
import unnamed.SessionHolder;
import unnamed.SourceFactory;
import unnamed.StatusNotifier;
import unnamed.TaskAdapter;
import unnamed.ValueSupplier;
import unnamed.WrappedArtworkLoader;

/**
 * Registers itself as a listener on its own player in onCreate, so the onPlayWhenReadyChanged,
 * onMediaItemTransition, onPlaybackStateChanged and onPlayerError overrides below drive most of
 * the state changes.
 */
public class PlaybackService extends MediaSessionService implements PlayerListener {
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
    public AudioPlayer player;
    public SessionHolder sessionHolder;
    public AudioEffectsController effectsController;
    public ProgressTracker progressTracker;
    public int errorCount;
    public Toast toast;
    public PlaybackServiceTask repeatRestoreTask;
    /**
     * Incremented each time an effects controller is created or released; the current value is
     * handed to the controller's TaskAdapter when it is built.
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
    public final void H() {
        try {
            h = true;
            return;
        } catch (Exception e) {
            // A refused foreground start is recorded (time plus a persisted preference flag)
            // rather than logged as an error; every other exception is only logged.
            if (isForegroundStartBlocked(e)) {
                foregroundBlockedTime = System.currentTimeMillis();
                SettingsStore.getInstance(this).putBoolean("foreground_service_start_blocked", true);
                return;
            }
            AppUtils.logError(e);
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
        AudioPlayer audioPlayer = player;
        // Only acts in playback state 3. Example: a range of 30000 to 60000 ms with the position
        // at 61000 or at 10000 seeks to 30000 in the same item; the end bound itself counts as
        // outside the range.
        if (audioPlayer != null && audioPlayer.getPlaybackState() == 3) {
            PlayerQueue queue = PlayerQueue.getInstance(this);
            long currentPosition = player.getCurrentPosition();
            long rangeStart = queue.rangeStart;
            if (currentPosition < rangeStart || currentPosition >= queue.rangeEnd) {
                AudioPlayer audioPlayer2 = player;
                audioPlayer2.seekTo(audioPlayer2.getCurrentMediaItemIndex(), rangeStart, false);
            }
        }
    }

    /**
     * Posts the sleep timer task to fire at the queue's resumeTime. Nothing is posted when the
     * service is inactive or that time is not in the future, and an earlier timer is kept in that
     * case.
     */
    public final void scheduleSleepTimer() {
        if (active) {
            long delay = PlayerQueue.getInstance(this).resumeTime - System.currentTimeMillis();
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
        PlaylistItem currentItem = player.getCurrentMediaItem();
        long songId;
        if (currentItem != null) {
            String mediaId = currentItem.mediaId;
            Uri baseUri = MediaItemFactory.baseUri;
            try {
                songId = Long.parseLong(mediaId.toString());
            } catch (Exception e) {
                AppUtils.logError(e);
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
            AudioEffectsController controller = new AudioEffectsController(this, new TaskAdapter(generation, 11, this));
            effectsController = controller;
            controller.apply(controller.settings);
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
        Uri uri = MediaItemFactory.getBaseUri(this);
        list.add(MediaItemFactory.create(uri, queue.getPreviousSong(), null));
        list.add(MediaItemFactory.create(uri, queue.getCurrentSong(), null));
        list.add(MediaItemFactory.create(uri, queue.getNextSong(), null));
        return list;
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
            AudioPlayer audioPlayer = player;
            if (audioPlayer != null && this.lastEffectsSongId != songId && audioPlayer.getPlayWhenReady()) {
                AudioPlayer audioPlayer2 = player;
                audioPlayer2.verifyApplicationThread();
                int audioSessionId = (Integer) audioPlayer2.audioSessionId.get();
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
                    // Every request gets the next number from requestCount, taken under the
                    // controller lock, and this number goes with the EffectsTask onto the
                    // controller's own executor.
                    long request = controller.requestCount += 1L;
                    controller.executor.execute(new EffectsTask(controller, request, audioSessionId));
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
            AudioPlayer audioPlayer = player;
            if (audioPlayer != null) {
                audioPlayer.setMediaItems(list, false);
                player.seekTo(1, 0L, false);
                // The player is prepared again only in states 1 or 4, since setting items alone
                // does not leave it ready in those states.
                if (player.getPlaybackState() == 1 || player.getPlaybackState() == 4) {
                    player.prepare();
                }
                player.setPlayWhenReady(true);
            }
            return;
        } catch (Exception e) {
            AppUtils.logError(e);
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
            AudioPlayer audioPlayer = player;
            if (audioPlayer != null) {
                audioPlayer.verifyApplicationThread();
                float volume = audioPlayer.volume;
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
            // Tears down the shared controller connection: session handler, controller and
            // executor. Each step that can fail is logged and then cleared anyway, so one failure
            // does not block the rest.
            ControllerConnection connection = ControllerConnection.getInstance(this);
            connection.active = false;
            SessionHandler sessionHandler = connection.sessionHandler;
            if (sessionHandler != null) {
                try {
                    ControllerClient.releaseSession(sessionHandler);
                } catch (Exception e) {
                    AppUtils.logError(e);
                }
                connection.sessionHandler = null;
            }
            ControllerClient controller = connection.controller;
            if (controller != null) {
                try {
                    controller.disconnect();
                } catch (Exception e) {
                    AppUtils.logError(e);
                }
                connection.controller = null;
            }
            connection.pending.clear();
            ExecutorService connectionExecutor = connection.executor;
            if (connectionExecutor != null) {
                connectionExecutor.shutdown();
                connection.executor = null;
            }
            PlayerQueue queue = PlayerQueue.getInstance(this);
            queue.connected = false;
            AudioPlayer audioPlayer = player;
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
            Executor saveExecutor = Executors.newSingleThreadExecutor();
            saveExecutor.execute(new DispatchRunnable(14, saver, saveExecutor));
            SessionHolder holder = sessionHolder;
            if (holder != null) {
                SessionCore session = holder.session;
                if (session != null) {
                    try {
                        // The session leaves the static registry under its lock before being
                        // released; failures are ignored so the holder is still cleared.
                        synchronized (SessionCore.registryLock) {
                            SessionCore.registry.remove(session.impl.sessionId);
                        }
                        session.impl.release();
                    } catch (Exception e) {}
                    holder.session = null;
                }
                ArtworkExecutor artworkExecutor = holder.artworkExecutor;
                if (artworkExecutor != null) {
                    // A zero idle timeout, followed by shutdown, ends the artwork loading thread.
                    artworkExecutor.idleTimeout = 0L;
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
                AudioPlayer audioPlayer2 = player;
                if (audioPlayer2 != null) {
                    audioPlayer2.verifyApplicationThread();
                    AuxEffect noEffect = new AuxEffect(0, 0.0F);
                    audioPlayer2.verifyApplicationThread();
                    audioPlayer2.sendRendererMessage(1, 6, noEffect);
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
                boolean debugEnabled = DebugFlags.enabled;
                StatusNotifier.send(1);
            }
        }
    }

    @Override
    public final void onPlayWhenReadyChanged(int reason, boolean playWhenReady) {
        if (!active) {
            return;
        }
        ProgressTracker tracker = this.progressTracker;
        if (playWhenReady) {
            tracker.startedAt = System.currentTimeMillis();
            scheduleFadeOut();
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
            AudioPlayer audioPlayer = player;
            if (audioPlayer != null) {
                audioPlayer.verifyApplicationThread();
                if (audioPlayer.volume != 1.0F) {
                    player.setVolume(1.0F);
                }
            }
        }
        PlayerQueue queue = PlayerQueue.getInstance(this);
        // The save and status broadcast happen only when attachPlayer reports true.
        if (queue.attachPlayer(player)) {
            if (!playWhenReady) {
                PlaylistSaver saver = new PlaylistSaver(queue, 2);
                Executor saveExecutor = Executors.newSingleThreadExecutor();
                saveExecutor.execute(new DispatchRunnable(14, saver, saveExecutor));
            }
            if (MyApplication.inForeground) {
                boolean debugEnabled = DebugFlags.enabled;
                StatusNotifier.send(1);
            }
        }
        // With the repeat range on, playing sets a temporary repeat mode through
        // scheduleRepeatRestore, and pausing cancels it and restores the queue's mode right away.
        if (queue.abRepeatEnabled) {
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
                && player.getPlaybackState() == 3 && player.getPlayWhenReady()) {
            long duration = player.getDuration();
            long position = player.getCurrentPosition();
            // Requires a positive duration that is not the special minimum value compared here,
            // plus a non-negative position.
            if (duration > 0L && duration != -9223372036854775807L && position >= 0L
                    && PlayerQueue.getInstance(this).getSize() > 1) {
                // The fade starts one fade length before the end, using max(150,
                // fade_in_duration_ms) with a default of 5000. Example: duration 200000 and
                // position 50000 give a delay of 145000 ms; a negative result posts at once.
                long delay = duration - position
                        - Math.max(150L, ((SharedPreferences) SettingsStore.getInstance(this).prefs)
                                .getLong("fade_in_duration_ms", 5000L));
                PlaybackServiceTask task = fadeOutTask = new PlaybackServiceTask(this, 9);
                handler.postDelayed(task, Math.max(0L, delay));
            }
        }
    }

    /**
     * Maps the queue mode to the player: mode 2 gives repeat mode 1 and every other mode gives
     * repeat mode 2. Needs a non-null player.
     */
    public final void applyRepeatMode() {
        int mode = PlayerQueue.getInstance(this).mode;
        AudioPlayer audioPlayer = player;
        if (mode == 2) {
            audioPlayer.setRepeatMode(1);
            return;
        }
        audioPlayer.setRepeatMode(2);
    }

    @Override
    public final void onMediaItemTransition(int reason, PlaylistItem item) {
        if (active && player != null) {
            PlayerQueue queue = PlayerQueue.getInstance(this);
            // With reason 1 in mode 1 on the last queue index, the service is marked to stop at
            // the end of this callback.
            if (reason == 1) {
                int mode = queue.mode;
                int currentIndex = queue.getCurrentIndex();
                if (mode == 1 && currentIndex == queue.getSize() - 1) {
                    stopPending = true;
                }
            }
            if ((reason == 0 || reason == 1 || reason == 2) && item != null) {
                PlayerQueue queue2 = PlayerQueue.getInstance(this);
                // Any window that is not exactly three items long is rebuilt instead of rotated.
                if (player.getTimeline().getWindowCount() != 3) {
                    reloadMediaItems();
                } else {
                    // Keeps the three-item window [previous, current, next] around the current song.
                    Uri uri = MediaItemFactory.getBaseUri(this);
                    int currentItemIndex = player.getCurrentMediaItemIndex();
                    // A forward move to index 2 advances the queue index, wrapping to 0, then
                    // turns the old previous item at slot 0 into the new next and moves it to the
                    // end. Example: [A,B,C] playing C becomes [B,C,D], with C back at index 1.
                    if (currentItemIndex == 2) {
                        Object lock;
                        lock = queue2.lock;
                        synchronized (lock) {
                            if (!queue2.songs.isEmpty() && ++queue2.index >= queue2.songs.size()) {
                                queue2.index = 0;
                            }
                        }
                        movingForward = true;
                        if (isCurrentItemInSync()) {
                            player.replaceMediaItem(0, MediaItemFactory.create(uri, queue2.getNextSong(), null));
                            player.moveMediaItem(0, 2);
                        }
                    } else if (currentItemIndex == 0) {
                        Object lock;
                        lock = queue2.lock;
                        synchronized (lock) {
                            if (!queue2.songs.isEmpty() && --queue2.index < 0) {
                                queue2.index = queue2.songs.size() - 1;
                            }
                        }
                        movingForward = false;
                        if (isCurrentItemInSync()) {
                            player.replaceMediaItem(2, MediaItemFactory.create(uri, queue2.getPreviousSong(), null));
                            player.moveMediaItem(2, 0);
                        }
                    }
                }
                // The progress tracker, status broadcast and queue work run only when attachPlayer
                // reports true.
                if (queue.attachPlayer(player)) {
                    this.progressTracker.update(queue.getCurrentSong(), queue.connected);
                    if (MyApplication.inForeground) {
                        boolean debugEnabled = DebugFlags.enabled;
                        StatusNotifier.send(1);
                    }
                    dispatchQueueUpdate();
                }
                // Only reason 1 transitions restart the fade-in, re-arm the fade-out and apply
                // effects for the new song after 100 ms.
                if (reason == 1) {
                    applyFadeIn(queue);
                    scheduleFadeOut();
                    scheduleApplyEffects(100, queue.getCurrentSong().id);
                }
            }
            if (reason == 0 && queue.abRepeatEnabled) {
                ensurePositionInRange();
            }
            // Reason 2 clears any pending fade-out and any stop planned earlier in this call.
            if (reason == 2) {
                cancelFadeOut();
                stopPending = false;
            }
            if (shouldSaveNow()) {
                PlaylistSaver saver = new PlaylistSaver(queue, 2);
                Executor saveExecutor = Executors.newSingleThreadExecutor();
                saveExecutor.execute(new DispatchRunnable(14, saver, saveExecutor));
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
        this.progressTracker = new ProgressTracker(this, service);
        RendererSetup rendererSetup = new RendererSetup(this);
        rendererSetup.fallbackEnabled = true;
        ExtractorFlags extractorFlags = new ExtractorFlags();
        synchronized (extractorFlags) {
            extractorFlags.enabled = true;
        }
        SourceFactory sourceFactory = new SourceFactory(this, extractorFlags);
        PlayerBuilder playerBuilder = new PlayerBuilder(this, rendererSetup);
        // Each builder setter checks that build has not happened yet, and built is set last, so
        // the builder can be used once only.
        Checks.checkState(!playerBuilder.built);
        playerBuilder.sourceFactorySupplier = new ValueSupplier(2, sourceFactory);
        Checks.checkState(!playerBuilder.built);
        playerBuilder.releaseTimeoutMs = 1500L;
        Checks.checkState(!playerBuilder.built);
        playerBuilder.built = true;
        (player = new AudioPlayer(playerBuilder))
                .setVolume(SettingsStore.getInstance(this).getBoolean("fade_in_on_new_song") ? 0.0F : 1.0F);
        AudioPlayer noisyPlayer = player;
        // The head_phone preference, default true, turns the player's noisy-output handling on or
        // off unless the player is already released.
        boolean handleNoisy = ((SharedPreferences) SettingsStore.getInstance(this).prefs).getBoolean("head_phone", true);
        noisyPlayer.verifyApplicationThread();
        if (!noisyPlayer.released) {
            noisyPlayer.noisyManager.setEnabled(handleNoisy);
        }
        applyRepeatMode();
        AudioPlayer lockPlayer = player;
        LockManager wifiLockManager = lockPlayer.wifiLockManager;
        LockManager wakeLockManager = lockPlayer.wakeLockManager;
        lockPlayer.verifyApplicationThread();
        // The wake lock handler is switched on and the wifi lock handler switched off; each is
        // changed only when its current state differs.
        if (!wakeLockManager.enabled) {
            wakeLockManager.enabled = true;
            wakeLockManager.updateLock(true, wakeLockManager.stayAwake);
        }
        if (wifiLockManager.enabled) {
            wifiLockManager.enabled = false;
            wifiLockManager.refreshLock(false, wifiLockManager.stayAwake);
        }
        player.setPlaybackParameters(queue.playbackParameters);
        PlaybackAttributes attributes = new PlaybackAttributes(2, 0, 1, 1, 0, false, true);
        player.setAudioAttributes(attributes, true);
        // The service becomes the player's listener before the session is built on this same
        // player.
        player.listeners.add(this);
        Object randomCommand = SessionHolder.randomCommand;
        AudioPlayer sessionPlayer = player;
        ServiceSessionCallback callback = sessionCallback;
        SessionHolder holder = new SessionHolder();
        NotificationActionBuilder randomBuilder = new NotificationActionBuilder(57411);
        randomBuilder.displayName = getString(com.elrirel.musicplayer.R.string.play_song_random);
        randomBuilder.iconResId = com.elrirel.musicplayer.R.drawable.ic_n_random;
        // The session's custom layout holds two notification buttons, random play and stop, bound
        // to the shared commands in SessionHolder.
        randomBuilder.setCommand(SessionHolder.randomCommand);
        NotificationAction randomAction = randomBuilder.build();
        NotificationActionBuilder stopBuilder = new NotificationActionBuilder(57415);
        stopBuilder.displayName = getString(com.elrirel.musicplayer.R.string.stop);
        stopBuilder.iconResId = com.elrirel.musicplayer.R.drawable.ic_n_stop;
        stopBuilder.setCommand(SessionHolder.stopCommand);
        NotificationAction stopAction = stopBuilder.build();
        Intent intent = new Intent(this, SplashActivity.class);
        intent.addCategory("android.intent.category.LAUNCHER");
        intent.addFlags(268435456);
        // The session activity opens SplashActivity; on SDK 31 and later the builder checks that
        // this PendingIntent targets an activity.
        PendingIntent activity = PendingIntent.getActivity(this, 1342030, intent, 67108864);
        String sessionId = getPackageName() + ".library_session";
        SessionBuilder sessionBuilder = new SessionBuilder(this, sessionPlayer);
        sessionBuilder.id = sessionId;
        sessionBuilder.callback = callback;
        // The ArtworkExecutor is stored on the holder as well as used as the loader, so releaseAll
        // can shut down its thread later.
        sessionBuilder.artworkLoader = holder.artworkExecutor = new ArtworkExecutor(this);
        sessionBuilder.customLayout = CommandButtonList.copyOf(CommandButtonList.of(randomAction, stopAction));
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= 31) {
            Checks.checkArgument(activity.isActivity());
        }
        sessionBuilder.sessionActivity = activity;
        Checks.checkState(!sessionBuilder.built);
        sessionBuilder.built = true;
        Context context = sessionBuilder.context;
        Object registryLock = SessionCore.registryLock;
        int maxBitmapSize = (Integer) SessionDefaults.maxBitmapSize.get();
        // Below SDK 27 the artwork size limit is raised to at least 320 dp in pixels for this
        // display.
        if (sdkInt < 27) {
            maxBitmapSize = Math.max(maxBitmapSize,
                    (int) TypedValue.applyDimension(1, 320.0F, context.getResources().getDisplayMetrics()));
        }
        ArtworkLoader loader = sessionBuilder.artworkLoader;
        if (loader == null) {
            TaskAdapter source = new TaskAdapter(4, context);
            source.limit = maxBitmapSize * 2 - 1;
            loader = sessionBuilder.artworkLoader = new CachedArtworkLoader(source);
        }
        // The loader is wrapped in layers: the size limit first, then on SDK 29 a display-scaled
        // loader, then a final wrapper; the outermost one is what the session receives.
        ArtworkLoader sizedLoader = new TaskAdapter(maxBitmapSize, 13, loader);
        sessionBuilder.artworkLoader = sizedLoader;
        if (sdkInt == 29) {
            AtomicReference displaySizeRef = SessionBuilder.displaySizeRef;
            DisplaySizeInfo sizeInfo = (DisplaySizeInfo) displaySizeRef.get();
            // Display limits are worked out once per process and cached in a static
            // AtomicReference. Example: a 1080x2200 size with a 1080x2340 real size gives a
            // rotated size of 2340x940 and limits of max(180,366)=366 and max(390,156)=390.
            if (sizeInfo == null) {
                Display defaultDisplay = context.getSystemService(WindowManager.class).getDefaultDisplay();
                Point size = new Point();
                defaultDisplay.getSize(size);
                Point realSize = new Point();
                defaultDisplay.getRealSize(realSize);
                int realHeight = realSize.y;
                int realWidth = realSize.x;
                int rotatedWidth = realHeight - (realWidth - size.x);
                int rotatedHeight = realWidth - (realHeight - size.y);
                Point rotatedSize = new Point(rotatedWidth, rotatedHeight);
                int[] limits = {Math.max(size.x / 6, size.y / 6), Math.max(rotatedSize.x / 6, rotatedSize.y / 6)};
                sizeInfo = new DisplaySizeInfo(limits, 2);
                displaySizeRef.set(sizeInfo);
            }
            sizedLoader = sessionBuilder.artworkLoader = new ScaledArtworkLoader(1, sizedLoader, sizeInfo, false);
        }
        sessionBuilder.artworkLoader = new WrappedArtworkLoader(sizedLoader);
        Context sessionContext = sessionBuilder.context;
        String id = sessionBuilder.id;
        ControllablePlayer builderPlayer = sessionBuilder.player;
        PendingIntent sessionActivity = sessionBuilder.sessionActivity;
        CommandButtonList customLayout = sessionBuilder.customLayout;
        ButtonPreferences mediaButtonPreferences = sessionBuilder.mediaButtonPreferences;
        ButtonPreferences commandButtons = sessionBuilder.commandButtons;
        SessionCallbackBase sessionCallbackBase = sessionBuilder.callback;
        Bundle tokenExtras = sessionBuilder.tokenExtras;
        Bundle sessionExtras = sessionBuilder.sessionExtras;
        ArtworkLoader finalLoader = sessionBuilder.artworkLoader;
        holder.session = new SessionCore(sessionContext, id, builderPlayer, sessionActivity, customLayout,
                mediaButtonPreferences, commandButtons, sessionCallbackBase, tokenExtras, sessionExtras, finalLoader);
        sessionHolder = holder;
        // The notification channel must exist before the provider and the foreground notification
        // refer to its id.
        NotificationChannel channel = new NotificationChannel("Service_Media_player", "Service MediaPlayer", 2);
        channel.setDescription("Service MediaPlayer");
        getApplicationContext().getSystemService(NotificationManager.class).createNotificationChannel(channel);
        NotificationProviderBuilder providerBuilder = new NotificationProviderBuilder(this, 2);
        providerBuilder.notificationIdProvider = new NotificationIdProvider(12);
        providerBuilder.channelId = "Service_Media_player";
        Checks.checkState(!providerBuilder.built);
        NotificationProvider provider = new NotificationProvider(providerBuilder);
        providerBuilder.built = true;
        provider.smallIconResId = com.elrirel.musicplayer.R.drawable.ic_notification;
        // The notification provider is handed over through a post on the c handler, so it is set
        // after onCreate returns.
        HandlerUtils.post(this.c, new DispatchRunnable(5, this, provider));
        // The sleep timer is armed before the foreground attempt, so it survives even if that
        // attempt fails.
        scheduleSleepTimer();
        String title = queue.getCurrentSong().title;
        String artist = queue.getCurrentSong().artist;
        try {
            SessionHolder currentHolder = sessionHolder;
            if (currentHolder != null) {
                Notification notification = AppUtils.buildNotification(this, title, artist, currentHolder.session).build();
                // SDK 29 and later go through ForegroundCompat; older SDKs use id 39393939, the
                // same id onTaskRemoved cancels.
                if (sdkInt >= 29) {
                    ForegroundCompat.startForeground(this, notification);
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
                AppUtils.logError(e);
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
        // is still delivered.
        try {
            super.onStartCommand(intent, flags, startId);
        } catch (Exception e) {
            AppUtils.logError(e);
        }
        isRunning = true;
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
            AudioPlayer audioPlayer = player;
            if (audioPlayer != null) {
                audioPlayer.verifyApplicationThread();
                if (audioPlayer.volume != 1.0F) {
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
                    AudioPlayer audioPlayer = player;
                    if (audioPlayer != null) {
                        audioPlayer.setVolume(0.0F);
                    }
                }
                long currentTimeMillis = System.currentTimeMillis();
                startVolumeRamp(1.0F, Math.max(150L, ((SharedPreferences) SettingsStore.getInstance(this).prefs)
                        .getLong("fade_in_duration_ms", 5000L)) + currentTimeMillis);
                return;
            }
        }
    }

    /**
     * Sets repeat mode 1 straight away and posts the restore task one second later.
     * repeatRestorePending stops a second call from pushing that deadline back, and only
     * cancelRepeatRestore resets it.
     */
    public final void scheduleRepeatRestore() {
        if (player != null && !repeatRestorePending) {
            cancelRepeatRestore();
            repeatRestorePending = true;
            player.setRepeatMode(1);
            PlaybackServiceTask task = repeatRestoreTask = new PlaybackServiceTask(this, 6);
            handler.postDelayed(task, 1000L);
        }
    }

    @Override
    public final void onPlaybackStateChanged(int state) {
        // Reaching state 3 clears error tracking, so the skip limit in onPlayerError counts from
        // zero again.
        if (state == 3) {
            errorPending = false;
            PlayerQueue queue = PlayerQueue.getInstance(this);
            this.errorCount = 0;
            progressTracker.update(queue.getCurrentSong(), queue.connected);
            if (queue.attachPlayer(player)) {
                if (MyApplication.inForeground) {
                    boolean debugEnabled = DebugFlags.enabled;
                    StatusNotifier.send(1);
                }
                dispatchQueueUpdate();
            }
            // Done once per service run: a time_check_service value that lies in the past is
            // replaced with -1, and the queue's check flag is cleared.
            if (!timeCheckDone) {
                timeCheckDone = true;
                SettingsStore prefs = SettingsStore.getInstance(queue.appContext);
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
                Executor saveExecutor = Executors.newSingleThreadExecutor();
                saveExecutor.execute(new DispatchRunnable(14, saver, saveExecutor));
            }
            movingForward = true;
            return;
        }
        // States 4 and 1 cancel a pending fade-out; other states are ignored.
        if (state != 4 && state != 1) {
            return;
        }
        cancelFadeOut();
    }

    public final void shutdown() {
        PlayerQueue queue = PlayerQueue.getInstance(this);
        // A stored -1 marks the time check as due again before the service is torn down.
        if (SettingsStore.getInstance(queue.appContext).getLong("time_check_service") == -1L) {
            queue.timeCheckRequired = true;
        }
        releaseAll();
        // The foreground notification is removed only after releaseAll has run, and then the
        // service stops itself.
        stopForeground(1);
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
    public final SessionCore u() {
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
    public final void onPlayerError(PlaybackError error) {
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
                    if (queue.songs.isEmpty()) {
                        queue.index = 0;
                    } else {
                        int currentIndex = queue.index;
                        if (forward) {
                            if ((queue.index = currentIndex + 1) >= queue.songs.size()) {
                                queue.index = 0;
                            }
                        } else if ((queue.index = currentIndex - 1) < 0) {
                            queue.index = queue.songs.size() - 1;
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
