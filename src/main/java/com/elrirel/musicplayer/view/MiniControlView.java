/*
 * Player card that reads the PlayerQueue singleton and redraws itself from it. updateUi enables or
 * dims the controls, swaps between the buttons and the seek bar, sets the play icon and text, then
 * picks a cover. updateProgress only moves the ring and, in seek mode, the seek bar. While
 * playing, a main-looper Handler holds a pending runnableProgressUpdate; it is removed when
 * playback stops or the view detaches. Covers come from ImageCache or from a background
 * CoverLoader, and setBitmapIfCurrent applies a cover only if its song id still matches the
 * current song.
 */
package com.elrirel.musicplayer.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.elrirel.musicplayer.R;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import np.NPFog;

import unnamed.AdLoader;
import unnamed.PlayerQueue;
import unnamed.BitmapCallback;
import unnamed.CoverLoader;
import unnamed.ImageCache;
import unnamed.MediaUtils;
import unnamed.MessengerHolder;
import unnamed.PlaybackQueue;
import unnamed.ProgressUpdater;
import unnamed.ReviewState;
import unnamed.TaskRunnable2;
import unnamed.ViewClickListener;

/**
 * Compact player card that mirrors the shared playback state from PlayerQueue. Call updateUi after
 * any state change and updateProgress for position ticks only.
 */
public class MiniControlView extends CardView {

    /**
     * Static and shared by every card; when it differs from a card's lastSongId, that card's next
     * updateUi reloads the cover even if the song id is unchanged.
     */
    public static long pendingSongId = 0;

    public ProgressBarOvalView progressBar;
    public ImageOvalView cover;
    public TextView title, artist;
    public ImageButton buttonPlayList, buttonPrev, buttonNext, buttonPlayPause;
    public ABSeekBarView seekBar;
    public View itemView;
    /**
     * Id of the song whose cover was last requested; updateUi skips cover work when it matches and
     * pendingSongId has not moved.
     */
    public long songId = 0;
    /**
     * Last pendingSongId value this card has seen.
     */
    public long lastSongId = 0;
    /**
     * True while the playback state is 0; updateUi changes alpha and enabled flags only when this
     * flag flips.
     */
    public boolean isDisabled;
    public boolean isNeedRemove = false;
    public boolean showPlaylist = true;
    /**
     * Whether the seek bar is showing; it makes repeated enterSeekMode and exitSeekMode calls do
     * nothing.
     */
    public boolean isInSeek;
    /**
     * Non-null only while playing, and then a progress runnable has been posted on it.
     */
    public Handler handler;
    public final ProgressUpdater runnableProgressUpdate = new ProgressUpdater(19, MiniControlView.this);

    /**
     * Static seek-mode request shared by all cards; updateUi acts on it each call, and a zero
     * playback state clears it.
     */
    public static boolean isSeek = false;

    public MiniControlView(Context context) {
        super(context);
        initView(context);
    }

    public MiniControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public final void initView(Context context) {
        // Inflated without attaching, then given match-parent width and wrap-content height and
        // added as the card's child.
        itemView = LayoutInflater.from(context).inflate(NPFog.d(2127540875), this, false);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
        );
        itemView.setLayoutParams(params);
        addView(itemView);
        itemView.findViewById(NPFog.d(2127344168)).setBackgroundResource(R.drawable.bg_item);

        float r = context.getResources().getDimensionPixelSize(R.dimen.r_10dp);
        setRadius(r);

        progressBar = findViewById(NPFog.d(2127343793));
        cover = findViewById(NPFog.d(2127344525));
        title = findViewById(NPFog.d(2127343626));
        artist = findViewById(NPFog.d(2127343656));
        buttonPlayList = findViewById(NPFog.d(2127344236));
        buttonPrev = findViewById(NPFog.d(2127344221));
        buttonNext = findViewById(NPFog.d(2127344218));
        buttonPlayPause = findViewById(NPFog.d(2127344238));

        seekBar = findViewById(NPFog.d(2127343735));
        seekBar.setRatioYProgress(0.5f);
        seekBar.setHorizontal(true);

        // Each click listener gets this card and its own index from 0 to 5, one per control; the
        // seek bar reports through a MessengerHolder of kind 3.
        buttonPrev.setOnClickListener(new ViewClickListener(MiniControlView.this, 0));
        if (buttonNext != null) buttonNext.setOnClickListener(new ViewClickListener(MiniControlView.this, 1));
        buttonPlayPause.setOnClickListener(new ViewClickListener(MiniControlView.this, 2));
        cover.setOnClickListener(new ViewClickListener(MiniControlView.this, 3));
        seekBar.setOnChangedListener(new MessengerHolder(3, MiniControlView.this));
        buttonPlayList.setOnClickListener(new ViewClickListener(MiniControlView.this, 4));
        itemView.setOnClickListener(new ViewClickListener(MiniControlView.this, 5));

        // The AdLoader singleton's load runs each time a card is initialized.
        AdLoader.getInstance(context).load();
    }

    /**
     * Sets the button icon from the stored flag, reloads the queue, and may then show the
     * in-app review.
     */
    public final void refreshPlayState() {
        PlayerQueue queue = PlayerQueue.getInstance(getContext());
        boolean isPlaying = queue.playing;
        setButtonPlayPause(isPlaying);
        PlaybackQueue.getInstance(getContext()).reload();
        checkAndShowAd(getContext());
    }

    private void setButtonPlayPause(boolean isPlaying) {
        if (isPlaying) {
            buttonPlayPause.setImageResource(R.drawable.ic_pause);
        } else {
            buttonPlayPause.setImageResource(R.drawable.ic_play);
        }
    }

    private void setBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            cover.setImage(bitmap);
        } else {
            cover.setImage(R.drawable.ic_no_song);
        }

        // The card background follows the cover via MediaUtils with factor 0.6; this also runs
        // with a null bitmap when the placeholder is shown.
        int tintColor = MediaUtils.getAverageTintColor(getContext(), bitmap, 0.6f);
        setCardBackgroundColor(tintColor);
    }

    public void setPaddingBottom(int padding) {
        itemView.setPadding(0, 0, 0, padding);
    }

    public void setShowPlaylist(boolean show) {
        showPlaylist = show;
        if (show) {
            buttonPlayList.setVisibility(View.VISIBLE);
        } else {
            buttonPlayList.setVisibility(View.GONE);
        }
    }

    public final void exitSeekMode() {
        // Leaving normal mode twice would be harmless, but the early return keeps repeated
        // updateUi calls from resetting visibilities.
        if (!isInSeek) return;
        isInSeek = false;
        // The row stays disabled if updateUi has dimmed the card for playback state 0.
        if (!isDisabled) itemView.setEnabled(true);

        title.setVisibility(View.VISIBLE);
        artist.setVisibility(View.VISIBLE);
        buttonPlayPause.setVisibility(View.VISIBLE);

        // The playlist button comes back only if setShowPlaylist has not hidden it.
        if (showPlaylist) buttonPlayList.setVisibility(View.VISIBLE);
        buttonPrev.setVisibility(View.VISIBLE);
        buttonNext.setVisibility(View.VISIBLE);
        seekBar.setVisibility(View.GONE);
    }

    public final void enterSeekMode() {
        if (isInSeek) return;
        isInSeek = true;

        // Row clicks are blocked while the seek bar is visible.
        itemView.setEnabled(false);

        title.setVisibility(View.GONE);
        artist.setVisibility(View.GONE);
        buttonPlayList.setVisibility(View.GONE);
        buttonPrev.setVisibility(View.GONE);
        buttonPlayPause.setVisibility(View.GONE);
        buttonNext.setVisibility(View.GONE);

        seekBar.setVisibility(View.VISIBLE);

        // Fills the seek bar at once; updateProgress sets its max and position only while isSeek
        // is true.
        updateProgress();
    }

    public final void updateUi() {
        PlayerQueue queue = PlayerQueue.getInstance(getContext());
        // The ring and the seek bar both take the current song's duration as their max before any
        // progress is set.
        long duration = queue.getCurrentSong().duration;
        progressBar.setMax(duration);
        seekBar.setMax(duration);
        // Playback state 0 dims the card to 30% alpha and disables every control. The isDisabled
        // flag makes each transition run once.
        boolean isZeroState = queue.getPlaybackState() == 0;

        if (isZeroState) {
            if (!isDisabled) {
                isDisabled = true;
                // Entering the disabled state also drops the seek request, so the branch below
                // leaves seek mode in the same call.
                isSeek = false;
                itemView.setAlpha(0.3f);
                itemView.setEnabled(false);
                buttonPlayList.setEnabled(false);
                buttonPrev.setEnabled(false);
                buttonPlayPause.setEnabled(false);
                if (buttonNext != null) buttonNext.setEnabled(false);
                cover.setEnabled(false);
            }
        } else {
            if (isDisabled) {
                isDisabled = false;
                itemView.setAlpha(1f);
                itemView.setEnabled(true);
                buttonPlayList.setEnabled(true);
                buttonPrev.setEnabled(true);
                buttonPlayPause.setEnabled(true);
                if (buttonNext != null) buttonNext.setEnabled(true);
                cover.setEnabled(true);
            }
        }

        if (isSeek) {
            enterSeekMode();
        } else {
            exitSeekMode();
        }

        boolean isPlaying = queue.playing;
        if (isPlaying) {
            // A non-null handler means a tick is already pending, so repeated calls while playing
            // post nothing more; the first tick comes after 1000 ms.
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(runnableProgressUpdate, 1000);
            }
            buttonPlayPause.setImageResource(R.drawable.ic_pause);
            title.setSelected(true);
            artist.setSelected(true);
        } else {
            // Stopping removes the pending tick and drops the handler, so the next play posts
            // afresh.
            if (handler != null) {
                handler.removeCallbacks(runnableProgressUpdate);
                handler = null;
            }
            buttonPlayPause.setImageResource(R.drawable.ic_play);
            title.setSelected(false);
            artist.setSelected(false);
        }

        title.setText(queue.getCurrentSong().title);
        artist.setText(queue.getCurrentSong().artist);
        updateProgress();

        // Example: pendingSongId moves from 4 to 5 while song 12 plays, so lastSongId becomes 5
        // and song 12's cover is fetched again; the next call with song 12 sees equal counters and
        // equal ids and returns.
        long tempSongId = queue.getCurrentSong().id;

        // Reload the cover when the shared counter changed or the song changed
        if (lastSongId != pendingSongId) {
            lastSongId = pendingSongId;
        } else {
            if (songId == tempSongId) {
                return;
            }
        }

        songId = tempSongId;
        // A cached bitmap is applied at once and no loader runs.
        Bitmap bitmap = ImageCache.instance.get(songId);
        if (bitmap != null) {
            setBitmap(bitmap);
            return;
        }

        // On a cache miss, CoverLoader runs on a pool thread; shutdown lets the pool end once that
        // single task finishes.
        ExecutorService executor = Executors.newCachedThreadPool();
        executor.execute(new CoverLoader(getContext(), songId, new BitmapCallback(MiniControlView.this)));
        executor.shutdown();
    }

    public final void updateProgress() {
        PlayerQueue queue = PlayerQueue.getInstance(getContext());
        // The ring always gets the position; the seek bar gets a fresh max from the current song
        // and the position only in seek mode.
        long position = queue.getCurrentPosition();
        progressBar.setProgress(position);
        if (isSeek) {
            seekBar.setMax(queue.getCurrentSong().duration);
            seekBar.setProgress(position);
        }
    }

    /**
     * Set when the card leaves the window; nothing in this class clears it.
     */
    public boolean isDetached = false;

    public final void setBitmapIfCurrent(Bitmap bitmap, long songId) {
        Context context = getContext();
        // Returns when there is no context; otherwise the bitmap is applied only if songId is
        // still the current song's id, so a late load for a skipped song is dropped.
        if (context == null) return;

        PlayerQueue queue = PlayerQueue.getInstance(context);
        if (queue.getCurrentSong().id == songId) {
            setBitmap(bitmap);
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        isDetached = true;
        // Detaching cancels the pending progress tick, the same cleanup updateUi does when
        // playback stops.
        if (handler != null) {
            handler.removeCallbacks(runnableProgressUpdate);
            handler = null;
        }
    }

    /**
     * Only an Activity context can show the in-app review (TaskRunnable2 kind 19). Any other
     * context returns without doing anything.
     */
    public static void checkAndShowAd(Context context) {
        if (!(context instanceof Activity)) return;
        Activity activity = (Activity) context;
        // A ReviewState is created on first use and stored as the shared instance.
        ReviewState ads = ReviewState.instance;
        if (ads == null) {
            ads = new ReviewState();
            ReviewState.instance = ads;
        }
        // Returns unless reviewInfo and manager are both present, no request is pending, and the
        // activity is neither finishing nor destroyed.
        if (ads.reviewInfo == null
                || ads.manager == null
                || ads.requesting
                || activity.isFinishing()
                || activity.isDestroyed()) {
            return;
        }
        // Set before posting, so calls that arrive before the review runs see requesting and
        // return.
        ads.requesting = true;
        activity.runOnUiThread(new TaskRunnable2(19, ads, activity));
    }
}
