/*
 * Shared base for the player screens, driven by onStart, onStop, onResume and onServiceEvent,
 * which all funnel into refreshPlayState. That method reads the PlayerQueue singleton and then
 * keeps a one-second progress tick posted only while playing, rebuilds the song list through the
 * setPlaylist hook when the queue version moves, pushes range and position to the A/B seek bar,
 * and starts artwork loading on a lazily made single-thread worker. Page selection on the
 * ViewPager2 runs through mainHandler and is cancelled on reload, stop and destroy. Subclasses
 * fill in hooks such as setPlaylist, onPositionChanged, onCoverLoaded and setFavoriteState.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.elrirel.musicplayer.R;
import com.elrirel.musicplayer.activity.ControlCassetteActivity;
import com.elrirel.musicplayer.activity.ControlClassicActivity;
import com.elrirel.musicplayer.activity.ControlDefaultActivity;
import com.elrirel.musicplayer.activity.ControlOvalActivity;
import com.elrirel.musicplayer.activity.ControlRotateActivity;
import com.elrirel.musicplayer.activity.ControlSwipeActivity;
import com.elrirel.musicplayer.activity.ControlVinylActivity;
import com.elrirel.musicplayer.activity.ControlWaveActivity;
import com.elrirel.musicplayer.activity.EqualizerActivity;
import com.elrirel.musicplayer.activity.LyricActivity;
import com.elrirel.musicplayer.data.Song;
import com.elrirel.musicplayer.service.PlaybackService;
import com.elrirel.musicplayer.view.ABSeekBarView;
import com.elrirel.musicplayer.view.ButtonCassette;
import com.elrirel.musicplayer.view.ButtonClassicView;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import np.NPFog;

/**
 * Base for the player screens. It keeps the UI in step with PlayerQueue and compares a stored
 * playlist version to decide when the queue must be reloaded.
 */
public abstract class PlayerBaseActivity extends BaseActivity {

    /**
     * When true, refreshPlayState leaves the play/pause indicator alone.
     */
    public boolean animationDisabled = false;

    /**
     * Left at 90 unless onCreate sees theme 2 or higher, which raises it to 170.
     */
    public int themeAlpha = 90;

    /**
     * Song id last checked by loadArtworkIfChanged for its spectrumChanged flag; -1 means none,
     * and service events 4 and 23 reset it to force that flag.
     */
    public long lastSongId = -1;
    /**
     * Compared with repo.version in isTrackChanged. reloadQueue records it before
     * rebuilding, so the check turns false during the reload.
     */
    public long lastPlaylistVersion;
    /**
     * Song id last checked for artChanged; service event 15 resets it to -1 so the artwork loads
     * again.
     */
    public long lastLoadedSongId = -1;
    /**
     * True only while reloadQueue rebuilds the list, so syncPagerPosition stays out of the way.
     */
    public boolean refreshing;
    /**
     * While true, spectrumChanged is always false, yet lastSongId still moves on, so a song change
     * during that time is not picked up later.
     */
    public boolean loadingBlocked = false;

    public Song currentSong;

    /**
     * Set when the speed button has been shown and given its listener, so that work happens once
     * until hideSpeedButton clears it.
     */
    public boolean speedButtonShown = false;
    /**
     * Same guard for the A/B button; hideAbButton acts only while it is true.
     */
    public boolean abButtonShown = false;

    public ABSeekBarView abSeekBar;

    /**
     * Created by loadArtworkIfChanged when needed, and shut down and set to null in onStop.
     */
    public ExecutorService worker;
    /**
     * True while progressTicker is posted on mainHandler; it keeps at most one tick pending from
     * refreshPlayState.
     */
    public boolean progressTicking;
    /**
     * True between onStart and onStop; syncPagerPosition does nothing outside that window.
     */
    public boolean started;
    public boolean paused;
    /**
     * True once the pause animation has run; the play animation runs only on the switch back, so
     * each animation plays once per state change.
     */
    public boolean playAnimating;
    /**
     * While true, refreshPlayState does not start the progress tick.
     */
    public boolean seeking;
    /**
     * Where the oval seek ring (SeekBarOvalView, whose MultiHandler carries this screen) stands
     * while a finger moves it; updateSeekPosition shows it at once, before the seek is sent.
     */
    public long seekPosition;

    /**
     * Goes through onPositionChanged so any override in a screen also shows the finger's position.
     */
    public void updateSeekPosition() {
        onPositionChanged(seekPosition);
    }

    /** The screen itself: the seek ring reaches the play state through it. */
    public final PlayerBaseActivity getHostActivity() {
        return this;
    }

    /**
     * Cached on first use by refreshPlayState.
     */
    public View playIndicatorView;

    public void onCoverLoaded(BitmapDrawable i) {}

    public void setPlaylist(ArrayList i) {}

    public void onAbModeChanged(boolean i) {
    }

    /**
     * Copies the A/B mode and bounds from PlayerQueue into the seek bar; layouts without that bar
     * make it a no-op.
     */
    public void updateAbRange() {
        if (abSeekBar == null) return;
        PlayerQueue repo = PlayerQueue.getInstance(this);
        boolean mode = repo.abMode;
        abSeekBar.setStartA(repo.abStart);
        abSeekBar.setEndB(repo.abEnd);
        abSeekBar.setModeAB(mode);
    }

    public void refreshShuffleState() {}

    /**
     * The base only moves the A/B seek bar; screens may override to show the position elsewhere.
     */
    public void onPositionChanged(long i) {
        if (abSeekBar != null) abSeekBar.setProgress(i);
    }

    /**
     * The maximum is the current song's duration. The A/B bounds are pushed only when A/B mode is
     * on. refreshPlayState calls this only after confirming the queue is not empty.
     */
    public void updateSeekBarRange() {
        if (abSeekBar == null) return;
        PlayerQueue repo = PlayerQueue.getInstance(this);
        abSeekBar.setMax(repo.getCurrentSong().duration);
        if (repo.abMode) {
            abSeekBar.setStartA(repo.abStart);
            abSeekBar.setEndB(repo.abEnd);
        }
    }

    /**
     * Finds the seek bar by resource id and lets PlayerListener mode 12 handle its changes;
     * layouts without the bar skip the listener.
     */
    public final void initSeekBar() {
        abSeekBar = findViewById(NPFog.d(2127343735));
        if (abSeekBar != null) abSeekBar.setOnChangedListener(new PlayerListener(12, this));
    }


    /**
     * A pendingPosition of 0 or more means a page selection is waiting, which blocks
     * syncPagerPosition; reloadQueue and onStop reset it to -1.
     */
    public final ScrollState scrollState = new ScrollState();

    {
        // no page selection is pending until one is scheduled
        scrollState.pendingPosition = -1;
    }

    public ViewPager2 songPager;
    /**
     * Posted on mainHandler and removed in reloadQueue, onStop and onDestroy, so it does not run
     * against a rebuilt list or a stopped screen.
     */
    public final PagerSyncRunnable pageSelectTask = new PagerSyncRunnable(this, 1);
    public final CallbackDispatcher pageChangeCallback = new CallbackDispatcher(1, this);

    /**
     * Keeps the pager for the sync methods and for unregistering the callback in onDestroy.
     */
    public final void attachViewPager(ViewPager2 pager) {
        songPager = pager;
        pager.registerOnPageChangeCallback(pageChangeCallback);
    }

    /**
     * Gives up when stopped, mid-reload, without a pager, with a page selection pending, when the
     * queue version is stale (reloadQueue scrolls by itself), or while the user drags or the pager
     * settles.
     */
    public final void syncPagerPosition(boolean smooth) {
        if (!started || refreshing || songPager == null) return;
        if (scrollState.pendingPosition >= 0) return;
        if (isTrackChanged() || songPager.getScrollState() != ViewPager2.SCROLL_STATE_IDLE) return;
        scrollToCurrentPage(smooth);
    }

    /**
     * The index must fall inside the adapter's count. For example, index 5 with 5 items is
     * skipped. The pager moves only when it shows a different page.
     */
    public final void scrollToCurrentPage(boolean smooth) {
        if (songPager == null || songPager.getAdapter() == null) return;
        int index = PlayerQueue.getInstance(this).getCurrentIndex();
        if (index < 0 || index >= songPager.getAdapter().getItemCount()) return;
        if (index != songPager.getCurrentItem()) songPager.setCurrentItem(index, smooth);
    }

    /**
     * Mode 1 shows the disable-repeat icon and mode 2 the repeat-one icon; any other value, 0
     * included, shows the plain repeat icon. The label toast appears only when show is true.
     */
    public final void updateRepeatButton(ImageView view, int i, boolean show) {
        String label;
        switch (i) {
            case 1:
                label = getString(NPFog.d(2127868835));
                view.setImageResource(R.drawable.ic_ct_disable_repeat);
                break;
            case 2:
                label = getString(NPFog.d(2127868804));
                view.setImageResource(R.drawable.ic_ct_repeat_one);
                break;
            default:
                label = getString(NPFog.d(2127868805));
                view.setImageResource(R.drawable.ic_ct_repeat);
        }
        if (show) Toast.makeText(this, label, Toast.LENGTH_SHORT).show();
    }

    /**
     * The in-order icon stands for shuffle off; the toast is again limited to show being true.
     */
    public final void updateShuffleButton(ImageView view, boolean isShuffle, boolean show) {
        if (isShuffle) {
            if (show)
                Toast.makeText(PlayerBaseActivity.this, getString(NPFog.d(2127868792)), Toast.LENGTH_SHORT).show();
            view.setImageResource(R.drawable.ic_shuffle);
        } else {
            if (show)
                Toast.makeText(PlayerBaseActivity.this, getString(NPFog.d(2127868492)), Toast.LENGTH_SHORT).show();
            view.setImageResource(R.drawable.ic_in_order);
        }
    }

    public void playAnimation(View view) {
        view.startAnimation(AnimationUtils.loadAnimation(PlayerBaseActivity.this, R.anim.anim_favorite));
    }

    public final void toggleShuffle(ImageView imageView) {
        PlayerQueue repo = PlayerQueue.getInstance(this);
        boolean isShuffle = !repo.shuffle;
        repo.setShuffle(isShuffle);
        updateShuffleButton(imageView, isShuffle, true);
    }

    /**
     * Steps the mode 0→1→2→0 (2+1=3 wraps to 0). It stores the mode under "repeat" and tells the
     * service with PlaybackCommand 4 only when the service runs.
     */
    public final void cycleRepeatMode(ImageView imageView) {
        PlayerQueue repo = PlayerQueue.getInstance(this);
        int nextMode = repo.repeatMode + 1;
        if (nextMode >= 3) nextMode = 0;
        repo.repeatMode = nextMode;
        SettingsStore.getInstance(repo.context).putInt(nextMode, "repeat");
        updateRepeatButton(imageView, nextMode, true);
        PlaybackQueue queue = PlaybackQueue.getInstance(this);
        if (PlaybackService.isRunning) queue.post(new PlaybackCommand(queue, 4));
    }

    public final void setButtonActive(ImageView view, boolean active) {
        if (active) view.setColorFilter(ThemeColors.getActiveColor(this));
        else view.setColorFilter(ThemeColors.getInactiveColor(this));
    }

    /**
     * Builds the song menu, whose first entry is the "volume" row with no icon. The A/B entry
     * shows the disable icon while A/B mode is on. FrameBuffer carries the song id in startTime,
     * the title in name and the artist in reason, and SwitchedTask mode 3 receives the choice.
     */
    public final void showSongMenu(Song song) {
        SwitchedTask listener = new SwitchedTask(3, this, song);
        ArrayList<MenuOption> list = new ArrayList<MenuOption>();
        int icAb = PlayerQueue.getInstance(this).abMode ? R.drawable.ic_disable_ab : R.drawable.ic_ab_playback;
        list.add(new MenuOption(0, "volume", 27));
        list.add(new MenuOption(R.drawable.ic_player_theme, getString(NPFog.d(2127868830)), 19));
        list.add(new MenuOption(R.drawable.ic_equalizer, getString(NPFog.d(2127868552)), 15));
        list.add(new MenuOption(R.drawable.ic_timer, getString(NPFog.d(2127868771)), 17));
        list.add(new MenuOption(R.drawable.ic_share, getString(NPFog.d(2127868797)), 2));
        list.add(new MenuOption(R.drawable.ic_edit_tag, getString(NPFog.d(2127868554)), 7));
        list.add(new MenuOption(R.drawable.ic_ringtone, getString(NPFog.d(2127868799)), 8));
        list.add(new MenuOption(icAb, getString(NPFog.d(2127868663)), 28));
        list.add(new MenuOption(R.drawable.ic_speed, getString(NPFog.d(2127868817)), 26));
        list.add(new MenuOption(R.drawable.ic_hidden, getString(NPFog.d(2127868480)), 24));
        list.add(new MenuOption(R.drawable.ic_delete, getString(NPFog.d(2127868841)), 6));
        FrameBuffer frame = new FrameBuffer();
        frame.startTime = song.id;
        frame.name = song.title;
        frame.reason = song.artist;
        frame.addFrames(list);
        frame.header = listener;
        new PlayerHelper(this, frame, 1).show();
    }

    /**
     * Each call makes its own cached pool. shutdown right after execute lets the submitted
     * LoadSongsTask finish and then lets the threads end.
     */
    public final void runSongTaskAsync(Song song, boolean isFavorite) {
        ExecutorService executor = Executors.newCachedThreadPool();
        executor.execute(new LoadSongsTask(4, this, song, isFavorite));
        executor.shutdown();
    }

    /**
     * Any speed other than exactly 1.0f shows the button once. Cassette and classic buttons get
     * PlayerCallbacks modes 0 and 1, and any other view gets a click listener in mode 0. At 1.0f
     * the button is hidden.
     */
    public final void updateSpeedButton() {
        if (PlayerQueue.getInstance(this).playbackSpeed != 1.0f) {
            if (!speedButtonShown) {
                speedButtonShown = true;
                View view = findViewById(NPFog.d(2127344212));
                if (view != null) {
                    view.setVisibility(View.VISIBLE);
                    if (view instanceof ButtonCassette b) {
                        b.setOnListener(new PlayerCallbacks(this, 0));
                    } else if (view instanceof ButtonClassicView b1) {
                        b1.setOnListener(new PlayerCallbacks(this, 1));
                    } else view.setOnClickListener(new PlayerClickListener(this, 0));
                }
            }
        } else {
            hideSpeedButton();
        }
    }

    /**
     * Mirrors updateSpeedButton for A/B mode, with PlayerCallbacks modes 2 and 3 and click
     * listener mode 1.
     */
    public final void updateAbButton() {
        if (PlayerQueue.getInstance(this).abMode) {
            if (!abButtonShown) {
                abButtonShown = true;
                View view = findViewById(NPFog.d(2127344240));
                if (view != null) {
                    view.setVisibility(View.VISIBLE);
                    if (view instanceof ButtonCassette b) {
                        b.setOnListener(new PlayerCallbacks(this, 2));
                    } else if (view instanceof ButtonClassicView b1) {
                        b1.setOnListener(new PlayerCallbacks(this, 3));
                    } else view.setOnClickListener(new PlayerClickListener(this, 1));
                }
            }
        } else {
            hideAbButton();
        }
    }

    /**
     * Besides hiding the view, it turns A/B mode off in PlayerQueue, clears abSongId, saves,
     * resets the seek bar and sends PlaybackCommand 13 if the service runs. It does all this only
     * when the button had been shown.
     */
    public final void hideAbButton() {
        if (abButtonShown) {
            abButtonShown = false;
            View view = findViewById(NPFog.d(2127344240));
            if (view != null) {
                view.clearAnimation();
                view.setVisibility(View.GONE);
            }
            PlayerQueue repo = PlayerQueue.getInstance(this);
            repo.abMode = false;
            repo.abSongId = -1L;
            repo.save();
            updateAbRange();
            PlaybackQueue pq = PlaybackQueue.getInstance(this);
            if (PlaybackService.isRunning) pq.post(new PlaybackCommand(pq, 13));
        }
    }

    /**
     * Hides the view only; the stored playback speed is left unchanged.
     */
    public final void hideSpeedButton() {
        if (speedButtonShown) {
            speedButtonShown = false;
            View view = findViewById(NPFog.d(2127344212));
            if (view != null) {
                view.clearAnimation();
                view.setVisibility(View.GONE);
            }
        }
    }

    /**
     * While playing, the current position is first stored with the current time as lastPosition
     * and lastUpdateTime, so later position reads start from that point before playbackSpeed
     * changes. The speed is saved under "playback_speed" with apply and sent to the service only
     * if it runs.
     */
    public final void setPlaybackSpeed(float speed) {
        PlayerQueue repo = PlayerQueue.getInstance(this);
        if (repo.playing) {
            long now = System.currentTimeMillis();
            long pos = repo.getCurrentPosition();
            repo.lastUpdateTime = now;
            repo.lastPosition = pos;
        }
        repo.playbackSpeed = speed;
        SettingsStore.getInstance(this).preferences.edit().putFloat("playback_speed", speed).apply();
        PlaybackQueue queue = PlaybackQueue.getInstance(this);
        if (PlaybackService.isRunning) queue.post(new SpeedCommand(queue, speed));
    }

    /**
     * Bound to the main looper, so the page and progress tasks posted here run on the UI thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public boolean paused2;

    public final boolean isTrackChanged() {
        return lastPlaylistVersion != PlayerQueue.getInstance(this).version;
    }

    /**
     * Cancels any pending page selection before the list changes, so an index from the old queue
     * is not applied. It records the version first, so isTrackChanged reads false during the
     * rebuild. requestTransform reapplies the page transformer to the new pages.
     */
    public final void reloadQueue() {
        PlayerQueue repo = PlayerQueue.getInstance(this);
        scrollState.pendingPosition = -1;
        mainHandler.removeCallbacks(pageSelectTask);
        lastPlaylistVersion = repo.version;
        ArrayList<Song> queue = repo.getQueue();
        refreshing = true;
        // try/finally clears refreshing even if setPlaylist throws. Otherwise syncPagerPosition
        // would stay disabled.
        try {
            setPlaylist(queue);
            scrollToCurrentPage(false);
            if (songPager != null) songPager.requestTransform();
        } finally {
            refreshing = false;
        }
    }

    public final void initImageSwitcher(ImageSwitcher switcher) {
        switcher.setFactory(new SwitcherViewFactory(this));
        switcher.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_switch_in));
        switcher.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_switch_out));
    }

    public final void openEqualizer() {
        startActivity(new Intent(this, EqualizerActivity.class));
    }

    public final void openLyrics() {
        startActivity(new Intent(this, LyricActivity.class));
    }

    /**
     * theme_control values 1 to 7 pick a screen, and any other value goes to the default one.
     * NEW_TASK allows a non-activity context to start it, and CLEAR_TOP reuses an existing
     * instance lower in the stack.
     */
    public static void openControlActivity(Context context) {
        Class<?> activityClass;
        switch (SettingsStore.getInstance(context).getInt("theme_control")) {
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
            case 6:
                activityClass = ControlCassetteActivity.class;
                break;
            case 7:
                activityClass = ControlVinylActivity.class;
                break;
            default:
                activityClass = ControlDefaultActivity.class;
        }
        Intent intent = new Intent(context, activityClass);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * currentSong must be set, which refreshPlayState does first. For example, with lastSongId 7,
     * lastLoadedSongId 7, a new id 9 and loading not blocked, both flags are true and one
     * PlayerArtworkTask is queued. A worker that is null or shut down is replaced first.
     */
    public final void loadArtworkIfChanged() {
        if (isFinishing() || isDestroyed()) return;
        long songId = currentSong.id;
        final boolean spectrumChanged = !loadingBlocked && lastSongId != songId;
        lastSongId = songId;
        final boolean artChanged = lastLoadedSongId != songId;
        lastLoadedSongId = songId;
        if (spectrumChanged || artChanged) {
            if (worker == null || worker.isTerminated() || worker.isShutdown())
                worker = Executors.newSingleThreadExecutor();
            worker.execute(new PlayerArtworkTask(this, spectrumChanged, artChanged, 0));
        }
    }

    public final void updateCurrentItem(long id) {
        // page fragments are found by their "f" + id tag
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("f" + id);
        // A missing fragment or one of another type is ignored.
        if (fragment instanceof PageFragment) ((PageFragment) fragment).refresh();
    }

    /**
     * An empty queue closes the screen. While playing, one tick is posted a second ahead unless a
     * seek is in progress, and pausing cancels it. The version check, range, position, artwork and
     * the indicator animation then follow.
     */
    public void refreshPlayState() {
        PlayerQueue repo = PlayerQueue.getInstance(this);
        if (repo.getSize() == 0) {
            finish();
            return;
        } else currentSong = repo.getCurrentSong();
        if (repo.playing) {
            if (!seeking && !progressTicking) {
                progressTicking = true;
                mainHandler.postDelayed(progressTicker, 1000);
            }
        } else if (progressTicking) {
            progressTicking = false;
            mainHandler.removeCallbacks(progressTicker);
        }
        if (isTrackChanged()) reloadQueue();
        updateSeekBarRange();
        onPositionChanged(PlayerQueue.getInstance(this).getCurrentPosition());
        loadArtworkIfChanged();
        boolean isPlaying = repo.playing;
        if (!animationDisabled) {
            View view = playIndicatorView;
            if (view == null) {
                view = findViewById(NPFog.d(2127344170));
                playIndicatorView = view;
            }
            if (view != null) {
                if (isPlaying) {
                    if (playAnimating) {
                        playAnimating = false;
                        Animation anim = AnimationUtils.loadAnimation(this, R.anim.anim_alpha_play);
                        playIndicatorView.startAnimation(anim);
                    }
                } else if (!playAnimating) {
                    playAnimating = true;
                    view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_alpha_pause));
                }
            }
        }
    }

    /**
     * Posted by refreshPlayState and removed on pause and in onStop.
     */
    public final ProgressTickRunnable progressTicker = new ProgressTickRunnable(7, this);

    @Override
    public void onCreate(Bundle s) {
        super.onCreate(s);
        Window window = getWindow();
        SettingsStore pref = SettingsStore.getInstance(this);
        int theme = pref.getInt("theme");
        // Themes 2 and up use alpha 170 and the rest use 90. Only themes 3 and up request light
        // system bars.
        if (theme >= 3) themeAlpha = 170;
        else if (theme == 2) themeAlpha = 170;
        boolean lightBars = theme >= 3;
        View decorView = window.getDecorView();
        // WindowInsetsControllerCompat picks the controller for the SDK level (35 and up, 30 and
        // up, or the legacy one).
        new WindowInsetsControllerCompat(window, decorView).setAppearanceLightStatusBars(lightBars);
        // Read early so the screen's own onCreate can use the current song before onStart.
        currentSong = PlayerQueue.getInstance(this).getCurrentSong();
    }

    @Override
    public final void onDestroy() {
        // Removes the pending page selection and the pager callback so neither reaches a destroyed
        // screen.
        mainHandler.removeCallbacks(pageSelectTask);
        if (songPager != null) songPager.unregisterOnPageChangeCallback(pageChangeCallback);
        super.onDestroy();
    }

    @Override
    public void onStart() {
        // Set before refreshing so that sync calls made during the refresh are allowed.
        started = true;
        super.onStart();
        updateAbRange();
        refreshPlayState();
        updateSpeedButton();
        updateAbButton();
        // refreshPlayState already reloads on a version change; this catches the case where it
        // returned early on an empty queue.
        if (isTrackChanged()) reloadQueue();
    }

    @Override
    public void onStop() {
        started = false;
        // Drops any waiting page selection, stops the tick, and shuts the worker down; tasks
        // already queued still finish.
        scrollState.pendingPosition = -1;
        mainHandler.removeCallbacks(pageSelectTask);
        super.onStop();
        if (progressTicking) {
            progressTicking = false;
            mainHandler.removeCallbacks(progressTicker);
        }
        if (worker != null) {
            worker.shutdown();
            worker = null;
        }
    }


    /**
     * Both launchers are made in field initializers, so they are registered while the activity is
     * constructed, before it starts; PlayerCallbacks modes 4 and 5 receive the results.
     */
    public final ActivityResultLauncher<Intent> intentLauncher = registerForResult(new PlayerCallbacks(this, 4), new ActivityResultContracts.StartActivityForResult());

    public final ActivityResultLauncher<IntentSenderRequest> galleryLauncher = registerForResult(new PlayerCallbacks(this, 5), new ActivityResultContracts.StartIntentSenderForResult());

    @Override
    public final void onServiceEvent(int i) {
        // Events 4 and 23 rebuild the list even without a version change and force the
        // spectrumChanged flag. Event 1 only refreshes. Event 15 forces the artwork to load again.
        // Other codes are ignored.
        switch (i) {
            case 4:
            case 23:
                lastSongId = -1;
                reloadQueue();
                refreshPlayState();
                break;
            case 1:
                refreshPlayState();
                break;
            case 15:
                lastLoadedSongId = -1;
                loadArtworkIfChanged();
                break;
        }
    }

    // Hooks and state the player screens share; the screens override the hooks.

    /**
     * A screen passes it to updateProgress on its next play-state refresh and clears it, so that
     * refresh shows the song from its start.
     */
    public boolean resetProgress;
    /**
     * Set by PagerSyncRunnable's mode-0 poster and handed to onAbModeChanged.
     */
    public boolean pendingRefresh;
    /**
     * Style flags the screens set in onCreate: the oval seek bar (Oval), the classic seek bar and
     * buttons (Classic), own transport controls without next/previous buttons (Swipe, Vinyl), the
     * vinyl disc (Vinyl), and the cassette's own layout and colours (Cassette).
     */
    public boolean ovalStyle, classicSeekBar, classicButtons, customControls, vinylStyle, customLayout,
            customTheme;
    /**
     * Whether the current song is in the favourites, as last read by PlayerArtworkTask or set by
     * the favourite button's task.
     */
    public boolean isFavorite;

    /**
     * Hook for screens that show the favourite state; empty here.
     */
    public void setFavoriteState(boolean favorite) {
    }

    /**
     * Called on every resume, so a page that shows lyrics reloads them (they may have been edited
     * in LyricActivity).
     */
    public void onResumeLyrics() {
    }

    @Override
    public void onResume() {
        super.onResume();
        onResumeLyrics();
    }

    /**
     * Shows the current position on the seek bar, or the song's start when reset is true.
     */
    public final void updateProgress(boolean reset) {
        onPositionChanged(reset ? 0L : PlayerQueue.getInstance(this).getCurrentPosition());
    }

    /**
     * The favourite button: plays its animation and adds the current song to the favourites or
     * takes it out on a worker thread, which then shows the new state.
     */
    public final void toggleFavorite(View view) {
        // Without a current song nothing happens, not even the animation.
        if (currentSong == null) return;
        if (view != null) playAnimation(view);
        // isFavorite is passed as it stands before the toggle.
        runSongTaskAsync(currentSong, isFavorite);
    }
}
