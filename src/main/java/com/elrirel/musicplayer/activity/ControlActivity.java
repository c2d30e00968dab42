/*
 * Serves as the shared base screen for the player control activities: it reads and changes the
 * PlayerQueue singleton (repeat, shuffle, speed, A-B loop, seek) and sends a numeric command to
 * PlaybackService after most changes. refreshUi is the central redraw path, called from onStart
 * and onMediaButtonIntent; it reloads the current song, starts or stops a one-second progress
 * timer on the handler, syncs the seek bar and calls updateTrackState. updateTrackState compares
 * the song id with three remembered ids and starts a background TrackStateTask only when one of
 * them differs. Subclasses fill in the empty hooks such as onQueueChanged and onCoverArtLoaded.
 * onCreate also styles the status bar and may start an in-app review request, while
 * openControlTheme picks which subclass to launch from a stored setting.
 */
package com.elrirel.musicplayer.activity;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.common.api.Status;
import com.google.android.play.core.review.ReviewException;
import com.elrirel.musicplayer.R;
import com.elrirel.musicplayer.service.PlaybackService;
import com.elrirel.musicplayer.view.ABSeekBarView;
import com.elrirel.musicplayer.view.ButtonClassicView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.PlayerQueue;
import unnamed.PlaybackQueue;
import unnamed.SettingsStore;
import unnamed.ArgRunnable;
import unnamed.ActivityRunnable;
import unnamed.BaseFragment;
import unnamed.BindRequest;
import unnamed.ControlCallback;
import unnamed.ControlClickListener;
import unnamed.CoverViewFactory;
import unnamed.ErrorLogger;
import unnamed.FavoritesDatabase;
import unnamed.IndexedCallback;
import unnamed.IndexedListener;
import unnamed.IndexedRunnable;
import unnamed.IndexedTask;
import unnamed.InsetsControllerApi30;
import unnamed.InsetsControllerApi35;
import unnamed.InsetsControllerBase;
import unnamed.KeyboardController;
import unnamed.MediaUtils;
import unnamed.OptionItem;
import unnamed.OptionsDialog;
import unnamed.OptionsMenu;
import unnamed.PlayLogger;
import unnamed.PlayerFragment;
import unnamed.ResultContract;
import unnamed.ResultLauncher;
import unnamed.ReviewClient;
import unnamed.ReviewData;
import unnamed.ReviewErrors;
import unnamed.ReviewHelper;
import unnamed.ReviewPrompt;
import unnamed.ReviewRequest;
import unnamed.ReviewTask;
import unnamed.SeekListener;
import unnamed.ServiceConnector;
import unnamed.Song;
import unnamed.TagData;
import unnamed.TagReader;
import unnamed.TaskSource;
import unnamed.ThemeColors;
import unnamed.TrackStateTask;

public class ControlActivity extends MediaActivity {
    public static final int initialFlag = 0;
    /**
     * When true, refreshUi skips the play and pause fade animations on the content view.
     */
    public boolean animationsDisabled = false;
    /**
     * Starts at 90; onCreate raises it to 170 when the stored theme is 2 or higher.
     */
    public int sizeParam = 90;
    /**
     * Set in onCreate and replaced by refreshUi; updateTrackState, checkFavorite and loadAlbumArt
     * read its id without a null check, so it must be set before they run.
     */
    public Song currentSong;
    public ABSeekBarView seekBarView;
    /**
     * Song id last seen by the favorite check in updateTrackState; -1 makes the next call treat
     * the current song as new, unless a song id is itself -1.
     */
    public long lastQueriedId = -1;
    /**
     * Records that the pause fade has played, so each fade runs once per play/pause change rather
     * than on every refresh.
     */
    public boolean pauseAnimShown;
    /**
     * Enables the extra per-song check in updateTrackState; it survives recreation through the
     * "key_custom_action" entry written in onSaveInstanceState.
     */
    public boolean customActionFlag = false;
    /**
     * Song id last handled by the customActionFlag check; -1 forces that check to run again.
     */
    public long lastRefreshedId = -1;
    public boolean wasPlaying;
    /**
     * Song id last treated as the current track; onMediaButtonIntent sets it to -1 to force the
     * track-changed path.
     */
    public long lastTrackId = -1;
    /**
     * Written by checkFavorite before it posts its UI runnable, so that runnable sees the fresh
     * result.
     */
    public boolean isFavorite;
    /**
     * Repeat mode seen at the previous onStart; its default 0 means a first start with any other
     * mode counts as a change.
     */
    public int lastMode;
    /**
     * While true, updateTrackState skips the favorite check, but lastQueriedId still advances to
     * the current id.
     */
    public boolean pendingReset = false;
    /**
     * Tracks whether the speed-reset button is visible, so it is shown and wired only once and
     * hidden only when shown.
     */
    public boolean resetButtonShown = false;
    /**
     * Tracks whether the disable-A-B button is visible; hideAbButton clears the queue's A-B state
     * only when this is true.
     */
    public boolean abButtonShown = false;
    /**
     * Value 0 means the panel is collapsed, as isPanelCollapsed reports.
     */
    public int panelState = 0;

    /**
     * Looked up lazily by refreshUi the first time an animation may run, then reused.
     */
    public View contentAnimView;
    /**
     * Both launchers are registered during field initialization, which runs when the activity is
     * constructed, before onCreate.
     */
    public final ResultLauncher pickLauncher =
            (ResultLauncher) registerLauncher(new ControlCallback(this, 2), new ResultContract(2));
    public final ResultLauncher editLauncher =
            (ResultLauncher) registerLauncher(new IndexedCallback(20), new ResultContract(3));
    /**
     * Built with no Looper argument on the thread that constructs the activity, so the progress
     * runnable posted here runs on that thread.
     */
    public final Handler handler = new Handler();
    public final IndexedRunnable progressRunnable = new IndexedRunnable(this, 4);
    /**
     * While true, refreshUi will not schedule the progress timer even when playback is running.
     */
    public boolean updatePending;
    /**
     * True while progressRunnable is posted; it keeps refreshUi from posting a second copy and
     * lets onStop and pauses remove it.
     */
    public boolean timerScheduled;

    public final void seekTo(int pos) {
        PlaybackQueue.getInstance(this).seekTo(pos);
    }

    /**
     * Hands the song to an IndexedTask on a fresh cached pool; shutdown only stops new
     * submissions, so the task still runs to completion and the pool then ends.
     */
    public final void saveSongInBackground(Song song, boolean disabled) {
        ExecutorService executor = Executors.newCachedThreadPool();
        executor.execute(new IndexedTask(4, this, song, disabled));
        executor.shutdown();
    }

    public final void setupCoverSwitcher(ImageSwitcher cover) {
        cover.setFactory(new CoverViewFactory(this));
        cover.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_switch_in));
        cover.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_switch_out));
    }

    /**
     * Active controls get the theme accent color; inactive ones get the normal icon color.
     */
    public final void applyIconTint(ImageView view, boolean isActive) {
        if (isActive) {
            view.setColorFilter(ThemeColors.getAccentColor(this));
        } else {
            view.setColorFilter(ThemeColors.getIconColor(this));
        }
    }

    /**
     * Mode 1 shows repeat off, mode 2 repeat current, and any other value, including 0, repeat
     * playlist; the toast repeats the same label when requested.
     */
    public final void updateRepeatIcon(ImageView repeat, int mode, boolean showToast) {
        String text;
        if (mode == 1) {
            text = getString(R.string.off_repeat);
            repeat.setImageResource(R.drawable.ic_ct_disable_repeat);
        } else if (mode == 2) {
            text = getString(R.string.repeat_current);
            repeat.setImageResource(R.drawable.ic_ct_repeat_one);
        } else {
            text = getString(R.string.repeat_playlist);
            repeat.setImageResource(R.drawable.ic_ct_repeat);
        }

        if (showToast) {
            Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
        }
    }

    public final void updateShuffleIcon(ImageView shuffle, boolean isShuffle, boolean showToast) {
        if (isShuffle) {
            if (showToast) {
                Toast.makeText(this, getString(R.string.shuffle), Toast.LENGTH_SHORT).show();
            }
            shuffle.setImageResource(R.drawable.ic_shuffle);
        } else {
            if (showToast) {
                Toast.makeText(this, getString(R.string.in_order), Toast.LENGTH_SHORT).show();
            }
            shuffle.setImageResource(R.drawable.ic_in_order);
        }
    }

    /**
     * When playing, the current position and time are stored in the manager's lastPosition and
     * lastUpdateTime first, so that position is read while the old speed is still in place; the
     * speed is then saved under "playback_speed" and the service notified.
     */
    public final void setPlaybackSpeed(float speed) {
        PlayerQueue manager = PlayerQueue.getInstance(this);
        if (manager.playing) {
            long now = System.currentTimeMillis();
            long pos = manager.getCurrentPosition();
            manager.lastUpdateTime = now;
            manager.lastPosition = pos;
        }
        manager.playbackSpeed = speed;
        SharedPreferences prefs = (SharedPreferences) SettingsStore.getInstance(this).prefs;
        prefs.edit().putFloat("playback_speed", speed).apply();
        PlaybackService.sendCommand(this, 32);
    }

    /**
     * Steps the mode 0 to 1 to 2 and back to 0, stores it under "repeat", redraws the icon with a
     * toast and notifies the service; for example, mode 2 becomes 3, which wraps to 0.
     */
    public final void cycleRepeatMode(ImageView repeat) {
        PlayerQueue manager = PlayerQueue.getInstance(this);
        int mode = manager.repeatMode + 1;
        if (mode >= 3) {
            mode = 0;
        }
        manager.repeatMode = mode;
        SettingsStore settings = SettingsStore.getInstance(manager.context);
        settings.putInt(mode, "repeat");
        updateRepeatIcon(repeat, mode, true);
        PlaybackService.sendCommand(this, 30);
    }

    /**
     * The layout may have no seek bar, so every later seek bar update checks seekBarView for null.
     */
    public final void initSeekBar() {
        seekBarView = (ABSeekBarView) findViewById(R.id.seek_bar);
        if (seekBarView != null) {
            seekBarView.setOnChangedListener(new SeekListener(this, 12));
        }
    }

    /**
     * Shuffle state is stored through setShuffle and not directly in the field, and only the icon
     * and toast are updated here.
     */
    public final void toggleShuffle(ImageView shuffle) {
        PlayerQueue manager = PlayerQueue.getInstance(this);
        boolean newState = !manager.shuffle;
        manager.setShuffle(newState);
        updateShuffleIcon(shuffle, newState, true);
    }

    @Override
    public final void onMediaButtonIntent(Intent intent) {
        int action = intent.getIntExtra("key_custom_action", 0);
        if (action == 15) {
            lastTrackId = -1;
            updateTrackState();
        } else if (action == 4 || action == 23) {
            lastRefreshedId = -1;
            lastQueriedId = -1;
            PlayerQueue manager = PlayerQueue.getInstance(this);
            ArrayList<Song> songs;
            // The queue reference is read while holding the manager's monitor.
            synchronized (manager) {
                songs = manager.queue;
            }
            onQueueChanged(songs);
            refreshUi();
        } else if (action == 1) {
            refreshUi();
        }
    }

    /**
     * Shows the disable-A-B button once while A-B mode is on; ButtonClassicView takes its own
     * listener type, any other view a plain click listener, both with index 1.
     */
    public final void updateAbButton() {
        PlayerQueue manager = PlayerQueue.getInstance(this);
        if (manager.abMode) {
            if (!abButtonShown) {
                abButtonShown = true;
                View disableAb = findViewById(R.id.button_disable_ab);
                if (disableAb != null) {
                    disableAb.setVisibility(View.VISIBLE);
                    if (disableAb instanceof ButtonClassicView) {
                        ((ButtonClassicView) disableAb).setOnListener(new ControlCallback(this, 1));
                    } else {
                        disableAb.setOnClickListener(new ControlClickListener(this, 1));
                    }
                }
            }
        } else {
            hideAbButton();
        }
    }

    /**
     * Same pattern as updateAbButton: any speed other than exactly 1.0 shows the reset button once
     * with listener index 0, and speed 1.0 hides it.
     */
    public final void updateResetButton() {
        PlayerQueue manager = PlayerQueue.getInstance(this);
        if (manager.playbackSpeed != 1.0f) {
            if (!resetButtonShown) {
                resetButtonShown = true;
                View resetBtn = findViewById(R.id.button_reset);
                if (resetBtn != null) {
                    resetBtn.setVisibility(View.VISIBLE);
                    if (resetBtn instanceof ButtonClassicView) {
                        ((ButtonClassicView) resetBtn).setOnListener(new ControlCallback(this, 0));
                    } else {
                        resetBtn.setOnClickListener(new ControlClickListener(this, 0));
                    }
                }
            }
        } else {
            hideResetButton();
        }
    }

    /**
     * Besides hiding the view, this turns A-B mode off in the queue, sets abSongId to -1, saves,
     * clears the seek bar markers and notifies the service, but only if the button was marked
     * shown.
     */
    public final void hideAbButton() {
        if (abButtonShown) {
            abButtonShown = false;
            View disableAb = findViewById(R.id.button_disable_ab);
            if (disableAb != null) {
                // The animation is cleared first so a running animation does not keep drawing the
                // view after it is set to GONE.
                disableAb.clearAnimation();
                disableAb.setVisibility(View.GONE);
            }
            PlayerQueue manager = PlayerQueue.getInstance(this);
            manager.abMode = false;
            manager.abSongId = -1;
            manager.save();
            updateAbSeekBar();
            PlaybackService.sendCommand(this, 34);
        }
    }

    public final void hideResetButton() {
        if (resetButtonShown) {
            resetButtonShown = false;
            View resetBtn = findViewById(R.id.button_reset);
            if (resetBtn != null) {
                resetBtn.clearAnimation();
                resetBtn.setVisibility(View.GONE);
            }
        }
    }

    public final boolean isPanelCollapsed() {
        return panelState == 0;
    }

    public final void openEqualizer() {
        Intent intent = new Intent(this, EqualizerActivity.class);
        startActivity(intent);
    }

    /**
     * For example, moving from song 5 to song 7 with no pending reset and customActionFlag on sets
     * all three flags; calling again for song 7 sets none and returns without starting a thread.
     */
    public final void updateTrackState() {
        long songId = currentSong.id;

        boolean changed = false;
        // The remembered id is updated even when pendingReset suppresses the check, so that song
        // is not checked later once the reset ends.
        boolean needCheckFavorite = !pendingReset && lastQueriedId != songId;

        lastQueriedId = songId;

        boolean needMediaButtonCheck = customActionFlag && lastRefreshedId != songId;

        if (needMediaButtonCheck) {
            lastRefreshedId = songId;
        }

        changed = lastTrackId != songId;
        lastTrackId = songId;

        if (!needCheckFavorite && !needMediaButtonCheck && !changed) {
            return;
        }

        // The three flags are passed to TrackStateTask on a one-shot pool, keeping the checks off
        // the calling thread.
        ExecutorService executor = Executors.newCachedThreadPool();
        executor.execute(new TrackStateTask(this, needCheckFavorite, changed, needMediaButtonCheck));
        executor.shutdown();
    }

    /**
     * Looks for a row whose id_song equals the current song id while holding
     * FavoritesDatabase.lock; a missing cursor counts as not favorite, and moveToFirst is true
     * only when a row exists.
     */
    public final void checkFavorite() {
        long id = currentSong.id;
        FavoritesDatabase repo = FavoritesDatabase.get(this);
        boolean exists = false;
        synchronized (FavoritesDatabase.lock) {
            repo.prepare(100L);
            SQLiteDatabase db = repo.getReadableDatabase();
            String selection = "id_song =?";
            String[] args = new String[]{"" + id};
            Cursor c = db.query(repo.tableName, null, selection, args, null, null, null);
            if (c != null) {
                exists = c.moveToFirst();
                c.close();
            }
        }
        isFavorite = exists;
        // The result is shown through a runnable posted to the UI thread, since this method may
        // run on a worker thread.
        runOnUiThread(new ActivityRunnable(this, 15));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();

        // Themes 2 and above set sizeParam to 170, but only themes 3 and above count as dark for
        // the status bar style.
        int theme = SettingsStore.getInstance(this).getInt("theme");
        if (theme >= 3) {
            sizeParam = 170;
        } else if (theme == 2) {
            sizeParam = 170;
        }
        boolean isDark = theme >= 3;
        View decorView = window.getDecorView();
        KeyboardController controller = new KeyboardController(decorView);
        int sdk = Build.VERSION.SDK_INT;
        (sdk >= 35 ? new InsetsControllerApi35(window, controller)
                : sdk >= 30 ? new InsetsControllerApi30(window, controller)
                : new InsetsControllerBase(window, controller)).applyStatusBarStyle(isDark);

        // Restores the flag saved by onSaveInstanceState so the custom check survives recreation.
        if (savedInstanceState != null) {
            customActionFlag = savedInstanceState.getBoolean("key_custom_action", false);
        }
        currentSong = PlayerQueue.getInstance(this).getCurrentSong();

        // The review prompt is a shared instance; once finished is true, later calls skip the
        // whole block.
        if (ReviewPrompt.instance == null) {
            ReviewPrompt.instance = new ReviewPrompt();
        }
        ReviewPrompt inAppReview = ReviewPrompt.instance;
        if (!inAppReview.finished) {
            inAppReview.interval = 1;
            inAppReview.maxShows = 6;
            SharedPreferences prefs = (SharedPreferences) SettingsStore.getInstance(this).prefs;
            int timesShownPref = prefs.getInt("time_show_review", 0);
            // The request is tried only while the stored show count is at most maxShows, which is
            // 6 here, so a count of 7 or more ends the prompt.
            boolean timeMaxShowed = timesShownPref <= inAppReview.maxShows;
            if (timeMaxShowed) {
                long timeRunApp = prefs.getLong("time_run_app", 0);
                // A stored time of 0 records the first run; that path then falls through and marks
                // the prompt finished for this instance.
                if (timeRunApp == 0) {
                    inAppReview.recordFirstRun(this);
                } else {
                    // Only when the current time has passed the stored time does the code request
                    // a review and return before finishing; this happens when no review data is
                    // held yet, and when review data is already held it returns without a new
                    // request.
                    boolean timeEnough = System.currentTimeMillis() > timeRunApp;
                    if (timeEnough) {
                        if ((ReviewData) inAppReview.reviewData == null) {
                            Context context = getApplicationContext();
                            if (context == null) {
                                context = this;
                            }
                            ReviewClient reviewClient = new ReviewClient(context);
                            ReviewHelper reviewHelper = new ReviewHelper(reviewClient);
                            inAppReview.helper = reviewHelper;
                            ReviewClient client = (ReviewClient) reviewHelper.client;
                            ReviewClient.logger.log("requestInAppReview (%s)", new Object[]{client.packageName});
                            ServiceConnector playCore = client.connector;
                            ReviewTask reviewTask;
                            // With no service connector, the review task is created already failed
                            // with error code -1 and a message built from the error table, instead
                            // of posting a bind request.
                            if (playCore == null) {
                                Object[] objArr = new Object[0];
                                if (Log.isLoggable("PlayCore", 6)) {
                                    Log.e("PlayCore", PlayLogger.format(ReviewClient.logger.tag, "Play Store app is either not installed or not the official version", objArr));
                                }
                                HashMap messages = ReviewErrors.messages;
                                String errorMsg = String.format(Locale.getDefault(), "Review Error(%d): %s", -1,
                                        !messages.containsKey(-1) ? ""
                                        : (String) messages.get(-1)
                                        + " (https://developer.android.com/reference/com/google/android/play/core/review/model/ReviewErrorCode.html#"
                                        + (String) ReviewErrors.names.get(-1) + ")");
                                Status status = new Status(-1, errorMsg, null, null);
                                ReviewException reviewException = new ReviewException(status);
                                reviewTask = new ReviewTask();
                                reviewTask.setException(reviewException);
                            } else {
                                // A bind request posted on the connector's handler will complete
                                // the TaskSource, whose task receives the completion listener
                                // below.
                                TaskSource taskSource = new TaskSource();
                                ReviewRequest request = new ReviewRequest(client, taskSource, taskSource);
                                BindRequest bindRequest = new BindRequest(playCore, taskSource, taskSource, request);
                                Handler handler = playCore.getHandler();
                                handler.post(bindRequest);
                                reviewTask = taskSource.task;
                            }
                            reviewTask.addOnCompleteListener(new IndexedListener(inAppReview, 12));
                        }
                        return;
                    }
                }
            }
            inAppReview.finished = true;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saved before the superclass call, under the same key onCreate reads.
        outState.putBoolean("key_custom_action", customActionFlag);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The A-B markers are synced before refreshUi so the seek bar range and position are set
        // with current markers.
        updateAbSeekBar();
        refreshUi();
        updateResetButton();
        updateAbButton();

        // A repeat mode changed while the activity was stopped makes the queue be passed to
        // onQueueChanged again.
        int currentMode = PlayerQueue.getInstance(this).repeatMode;
        boolean modeChanged = currentMode != lastMode;
        lastMode = currentMode;

        if (modeChanged) {
            PlayerQueue manager = PlayerQueue.getInstance(this);
            ArrayList<Song> songs;
            synchronized (manager) {
                songs = manager.queue;
            }
            onQueueChanged(songs);
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Stops the progress timer while the activity is not visible; refreshUi reschedules it on
        // the next start if playback is running.
        if (timerScheduled) {
            timerScheduled = false;
            handler.removeCallbacks(progressRunnable);
        }
    }

    /**
     * Looks up the file path of the current song in the audio content provider by _id, reads its
     * tags and posts the tag value, or null, to the UI thread.
     */
    public final void loadAlbumArt() {
        long songId = currentSong.id;
        String imagePath = null;
        try {
            String[] projection = {"_data"};
            String[] params = {"" + songId};
            ContentResolver resolver = getContentResolver();
            Uri uri = MediaUtils.getAudioUri(this);
            String filePath = null;
            Cursor cursor;
            if (uri != null) {
                cursor = resolver.query(uri, projection, "_id =?", params, null);
            } else {
                cursor = null;
            }
            if (cursor != null) {
                boolean found = cursor.moveToFirst();
                if (found) {
                    int columnIndex = cursor.getColumnIndex("_data");
                    filePath = cursor.getString(columnIndex);
                }
                cursor.close();
            }
            // If no row was found, filePath is still null and this constructor throws
            // NullPointerException, which the catch records, so a null path is posted.
            File file = new File(filePath);
            boolean readable = MediaUtils.canRead(file);
            if (readable) {
                TagData tag = new TagReader(file).tag;
                boolean hasTag = tag != null;
                if (hasTag) {
                    imagePath = tag.getValue();
                }
            }
        } catch (Exception e) {
            ErrorLogger.getInstance().record(e);
        }
        final String path = imagePath;
        runOnUiThread(new ArgRunnable(17, this, path));
    }

    public void onCoverArtLoaded(BitmapDrawable cover) {
        // Hook for subclasses
    }

    public void playAnimation(View view) {
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.anim_favorite);
        view.startAnimation(anim);
    }

    /**
     * Always writes both markers and the A-B mode flag, so turning A-B mode off also reaches the
     * seek bar.
     */
    public void updateAbSeekBar() {
        if (seekBarView != null) {
            PlayerQueue manager = PlayerQueue.getInstance(this);
            boolean isEnabled = manager.abMode;

            seekBarView.setStartA(manager.abStart);
            seekBarView.setEndB(manager.abEnd);
            seekBarView.setModeAB(isEnabled);
        }

    }

    /**
     * An empty queue closes the screen; otherwise this reloads the current song, manages the
     * timer, sets the seek bar range and position, runs the track-state check and plays the
     * matching fade.
     */
    public final void refreshUi() {
        PlayerQueue manager = PlayerQueue.getInstance(this);
        // Although named as a position, this holds the queue size, and 0 means nothing is left to
        // show.
        int currentPosition = manager.getSize();
        if (currentPosition == 0) {
            finish();
            return;
        }
        Song nextSong = manager.getCurrentSong();
        currentSong = nextSong;

        boolean playing = manager.playing;
        if (playing) {
            // The progress runnable is posted once for one second later only when no update is
            // pending and none is already posted; pausing removes it.
            if (!updatePending && !timerScheduled) {
                timerScheduled = true;
                handler.postDelayed(progressRunnable, 1000);
            }
        } else {
            if (timerScheduled) {
                timerScheduled = false;
                handler.removeCallbacks(progressRunnable);
            }
        }

        updateSeekBarRange();
        long pos = PlayerQueue.getInstance(this).getCurrentPosition();
        if (seekBarView != null) {
            seekBarView.setProgress(pos);
        }

        updateTrackState();

        // The playing state is read again after updateTrackState, just before choosing the
        // animation.
        playing = manager.playing;
        if (!animationsDisabled) {
            if (contentAnimView == null) {
                contentAnimView = findViewById(R.id.content_anim);
            }
            View animView = contentAnimView;
            if (animView != null) {
                if (playing) {
                    // Each fade plays only when the state differs from the one last animated; for
                    // example, two refreshes while paused play the pause fade once.
                    if (pauseAnimShown) {
                        pauseAnimShown = false;
                        Animation anim = AnimationUtils.loadAnimation(this, R.anim.anim_alpha_play);
                        contentAnimView.startAnimation(anim);
                    }
                } else {
                    if (!pauseAnimShown) {
                        pauseAnimShown = true;
                        Animation anim = AnimationUtils.loadAnimation(this, R.anim.anim_alpha_pause);
                        animView.startAnimation(anim);
                    }
                }
            }
        }
    }

    /**
     * Finds the fragment whose tag is "f" followed by the queue's current index, for example "f3"
     * for index 3, and refreshes it only if it is a PlayerFragment.
     */
    public final void refreshPlayerFragment() {
        PlayerQueue manager = PlayerQueue.getInstance(this);
        int state = manager.currentIndex;
        String tag = "f" + state;
        BaseFragment fragment = getFragmentHost().findByTag(tag);
        boolean isValid = fragment instanceof PlayerFragment;
        if (isValid) {
            PlayerFragment defFragment = (PlayerFragment) fragment;
            defFragment.refresh();
        }
    }

    public void onQueueChanged(ArrayList songs) {
        // Hook for subclasses
    }

    public void onPlayStateChanged(boolean playing) {
        // Hook for subclasses
    }

    public void onTitleChanged(String title) {
        // Hook for subclasses
    }

    public void onPlaybackUpdated() {
    }

    /**
     * Updates the maximum to the track duration and moves the A-B markers only while A-B mode is
     * on; unlike updateAbSeekBar it leaves the mode flag alone.
     */
    public void updateSeekBarRange() {
        if (seekBarView != null) {
            PlayerQueue manager = PlayerQueue.getInstance(this);
            seekBarView.setMax(manager.getDuration());

            boolean isEnabledAb = manager.abMode;
            if (isEnabledAb) {
                seekBarView.setStartA(manager.abStart);
                seekBarView.setEndB(manager.abEnd);
            }
        }
    }

    /**
     * Builds the song options list in fixed order; the A-B entry's icon shows the disable form
     * while A-B mode is on, and all entries report through one ControlCallback with index 3.
     */
    public final void showOptionsMenu(Song song) {
        ControlCallback listener = new ControlCallback(this, 3);
        ArrayList<OptionItem> items = new ArrayList<>();

        items.add(new OptionItem(0, 24, "volume"));
        items.add(new OptionItem(R.drawable.ic_player_theme, 17, getString(R.string.player_theme)));
        items.add(new OptionItem(R.drawable.ic_equalizer, 13, getString(R.string.equalizer)));
        items.add(new OptionItem(R.drawable.ic_timer, 15, getString(R.string.sleep_timer)));
        items.add(new OptionItem(R.drawable.ic_share, 2, getString(R.string.share)));
        items.add(new OptionItem(R.drawable.ic_edit_tag, 7, getString(R.string.edit_tags)));
        items.add(new OptionItem(R.drawable.ic_ringtone, 8, getString(R.string.set_ringtone)));

        PlayerQueue manager = PlayerQueue.getInstance(this);
        boolean abActive = manager.abMode;
        int iconRes = abActive ? R.drawable.ic_disable_ab : R.drawable.ic_ab_playback;
        items.add(new OptionItem(iconRes, 25, getString(R.string.ab_playback)));
        items.add(new OptionItem(R.drawable.ic_speed, 23, getString(R.string.playback_speed)));
        items.add(new OptionItem(R.drawable.ic_delete, 6, getString(R.string.permanently_delete)));

        OptionsMenu menu = new OptionsMenu();
        // The menu header is filled from the given song, which need not be currentSong.
        menu.songId = song.id;
        menu.title = song.title;
        menu.subtitle = song.artist;
        menu.setItems(items);
        menu.listener = listener;
        new OptionsDialog(this, menu, 2).show();
    }

    /**
     * Maps the stored "theme_control" value 1 to 5 to a specific control activity; any other
     * value, including 0 or an unset setting, opens ControlDefaultActivity.
     */
    public static void openControlTheme(Context context) {
        SettingsStore settings = SettingsStore.getInstance(context);
        int themeId = settings.getInt("theme_control");
        Class<?> activityClass;
        switch (themeId) {
            case 1:
                activityClass = ControlSwipeActivity.class;
                break;
            case 2:
                activityClass = ControlOvalActivity.class;
                break;
            case 3:
                activityClass = ControlRotateActivity.class;
                break;
            case 4:
                activityClass = ControlWaveActivity.class;
                break;
            case 5:
                activityClass = ControlClassicActivity.class;
                break;
            default:
                activityClass = ControlDefaultActivity.class;
                break;
        }
        Intent intent = new Intent(context, activityClass);
        // NEW_TASK lets a non-activity context start the screen, and CLEAR_TOP removes activities
        // above an existing instance of the target in its task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }
}
