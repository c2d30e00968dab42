/*
 * Screen for adjusting audio effects (equalizer bands, bass boost, a virtualizer or treble
 * strength, reverb preset) plus the music stream volume. onCreate either defers to a delayed task
 * when a restart is flagged, or builds the views, seeds them from the shared
 * AudioEffectsController and attaches listeners. onStart registers a volume-change receiver and
 * binds to PlaybackService, and onStop undoes both. The restarting flag makes both steps no-ops
 * when the UI was never built. onPause saves pending edits, and onDestroy releases the effects
 * unless keepEffects is set.
 */
package com.elrirel.musicplayer.activity;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.media.AudioManager;
import android.media.audiofx.PresetReverb;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.elrirel.musicplayer.R;
import com.elrirel.musicplayer.service.PlaybackService;
import com.elrirel.musicplayer.view.EqualizerView;
import com.elrirel.musicplayer.view.ImageButton;
import com.elrirel.musicplayer.view.ModeEqualizerView;
import com.elrirel.musicplayer.view.VolumeView;

import unnamed.AudioEffectsController;
import unnamed.BassBoostListener;
import unnamed.BaseActivity;
import unnamed.ControlClickListener;
import unnamed.EqualizerServiceConnection;
import unnamed.EqualizerTouchListener;
import unnamed.ExecutorTask;
import unnamed.MultiReceiver;
import unnamed.PlayerQueue;
import unnamed.SettingsStore;
import unnamed.ReverbAdapter;
import unnamed.ReverbController;
import unnamed.ReverbSelectionListener;
import unnamed.TypedHolder;
import unnamed.TaskRunner3;
import unnamed.TypedDelegate;
import unnamed.ThemeColors;
import unnamed.BackgroundCatalog;
import unnamed.TouchToggleListener;

public class EqualizerActivity extends BaseActivity {
    /**
     * Maps a reverb spinner position to a PresetReverb constant, so its order must match the
     * reverbNames array built in onCreate; for example, position 2 means PRESET_MEDIUMROOM.
     */
    public static final short[] REVERB_INDICES = {
            PresetReverb.PRESET_NONE, PresetReverb.PRESET_SMALLROOM,
            PresetReverb.PRESET_MEDIUMROOM, PresetReverb.PRESET_LARGEROOM,
            PresetReverb.PRESET_MEDIUMHALL, PresetReverb.PRESET_LARGEHALL,
            PresetReverb.PRESET_PLATE
    };

    /**
     * Created once in the constructor so that the same object is passed to bindService in onStart
     * and to unbindService in onStop.
     */
    public final EqualizerServiceConnection serviceConnection;

    public VolumeView volumeView;
    public EqualizerView equalizerView;
    public ModeEqualizerView modeEqualizerView;
    public AppCompatSpinner reverbSpinner;

    public VolumeView bassBoostView, virtualizerView;
    public ImageButton saveButton, switchButton;
    public CardView equalizerCard, bassCard;
    public TextView virtualizerLabel;
    /**
     * Created lazily by getEqualizerState and set back to null in onDestroy.
     */
    public AudioEffectsController equalizerState;

    public MultiReceiver volumeReceiver;
    public ValueAnimator animator;
    /**
     * Stays true until the initial scroll has been posted once; it is kept in the saved state so
     * that a recreated activity does not scroll again.
     */
    public boolean scrollPending = true;
    /**
     * Set when onCreate returns before building the UI; onStart and onStop then skip registering
     * and unbinding, because nothing was set up.
     */
    public boolean restarting = false;
    /**
     * Cached copy of the controller's reverb preset, refreshed by selectCurrentPreset.
     */
    public short reverbPreset;
    /**
     * When true, onDestroy leaves the controller's effects unreleased.
     */
    public boolean keepEffects;
    /**
     * Holds the result of bindService so unbindService is only called for a live binding, since
     * unbinding an unbound connection throws IllegalArgumentException.
     */
    public boolean serviceBound;
    /**
     * Becomes true once the UI has been built and is saved in the bundle, so a recreated activity
     * skips the restart check and builds its views directly.
     */
    public boolean keepActivity;

    public EqualizerActivity() {
        this.serviceConnection = new EqualizerServiceConnection(0, this);
    }

    /**
     * Every caller gets the same instance until onDestroy clears it; the next call after that
     * creates a fresh controller.
     */
    public final AudioEffectsController getEqualizerState() {
        if (equalizerState == null) {
            equalizerState = new AudioEffectsController(this, null);
        }
        return equalizerState;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            keepActivity = savedInstanceState.getBoolean("key_keep_activity", false);
        }
        // Skip building the UI and hand over to a delayed task instead
        if (!keepActivity && PlayerQueue.getInstance(this).restartRequired) {
            restarting = true;
            // Runs the task on the main looper after 100 ms instead of right away.
            new Handler(Looper.getMainLooper()).postDelayed(
                    new ExecutorTask(1, this), 100
            );
            // Returning before setContentView leaves every view field null on this path, which is
            // why applyEffectState checks equalizerView for null.
            return;
        }
        keepActivity = true;
        setContentView(R.layout.a_equalizer);

        saveButton = findViewById(R.id.button_save);
        virtualizerLabel = findViewById(R.id.text_virtualizer);
        modeEqualizerView = findViewById(R.id.mode_equalizer_view);
        equalizerCard = findViewById(R.id.content_equalizer);
        bassCard = findViewById(R.id.content_bass);
        bassBoostView = findViewById(R.id.bass_boost);
        volumeView = findViewById(R.id.volume);
        virtualizerView = findViewById(R.id.virtualizer);

        // The card tint is the theme text color with its alpha set to 30, so the cards follow the
        // theme's foreground color.
        int bgColor = ThemeColors.withAlpha(ThemeColors.getTextColor(this), 30);
        equalizerCard.setCardBackgroundColor(bgColor);
        bassCard.setCardBackgroundColor(bgColor);

        switchButton = findViewById(R.id.switch_on_off);
        equalizerView = findViewById(R.id.equalizer_view);

        int textColor = ThemeColors.getTextColor(this);
        Toolbar toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar may return null, in which case the toolbar is left without a title, home
        // icon or title color.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setTitle(getString(R.string.equalizer));
            toolbar.setTitleTextColor(textColor);
            Drawable backIcon = BackgroundCatalog.getDrawable(this, R.drawable.ic_back);
            if (backIcon != null) {
                actionBar.setHomeAsUpIndicator(backIcon);
            }
        }

        SettingsStore prefs = SettingsStore.getInstance(this);
        int bgId = prefs.getBackgroundId();
        int currentTheme = prefs.getInt("theme");
        applyBackground(findViewById(R.id.content_layout), bgId, currentTheme);

        equalizerView.setOnTouchListener(new EqualizerTouchListener(this));

        reverbSpinner = findViewById(R.id.spinner_reverb);
        boolean showReverb = true;
        // If the support check throws, the exception is only logged, showReverb stays true, and
        // the spinner is still shown and filled.
        try {
            if (!ReverbController.isSupported()) {
                reverbSpinner.setVisibility(View.GONE);
                showReverb = false;
            }
        } catch (RuntimeException e) {
            Log.w("EqualizerActivity", "Could not check reverb support", e);
        }
        if (showReverb) {
            String[] reverbNames = {
                    getString(R.string.reverb_none), getString(R.string.reverb_small_room),
                    getString(R.string.reverb_medium_room), getString(R.string.reverb_large_room),
                    getString(R.string.reverb_medium_hall), getString(R.string.reverb_large_hall),
                    getString(R.string.reverb_plate)
            };
            int color = ThemeColors.getTextColor(this);
            ArrayAdapter<String> adapter = new ReverbAdapter(this, reverbNames, color);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            // mutate() gives this spinner its own copy of the drawable's state, so setColor does
            // not recolor other users of the same resource.
            GradientDrawable dropDownBg = (GradientDrawable)
                    BackgroundCatalog.getDrawable(this, R.drawable.bg_radius_df).mutate();
            dropDownBg.setColor(ThemeColors.getBackgroundColor(this));
            reverbSpinner.setPopupBackgroundDrawable(dropDownBg);

            reverbSpinner.setAdapter(adapter);
            // The stored preset is selected before the listener is attached, so the listener is
            // not yet set during this initial selection.
            selectCurrentPreset();
            reverbSpinner.setOnItemSelectedListener(new ReverbSelectionListener(0, this));
        }

        boolean equalizerOn = PlayerQueue.getInstance(this).equalizerEnabled;
        // The initial state is applied without animation; the click listener on switchButton
        // handles later toggles.
        setControlsEnabled(equalizerOn, false);
        switchButton.setOnClickListener(new ControlClickListener(this, 0));
        modeEqualizerView.setOnTypeChanged(new EqualizerTouchListener(this));
        saveButton.setOnClickListener(new ControlClickListener(this, 1));
        // Must run after modeEqualizerView is found, because it reads that view's current type.
        updateSaveButton();

        AudioEffectsController state = getEqualizerState();
        applyEffectState(state);

        // Bass boost and virtualizer both use a 0 to 100 range and are seeded from the
        // controller's stored strengths.
        bassBoostView.setMax(100);
        bassBoostView.setProgress(state.bassBoostLevel);
        virtualizerView.setMax(100);
        virtualizerView.setProgress(state.trebleBoostLevel);
        bassBoostView.setOnListener(new BassBoostListener(19, this));
        virtualizerView.setOnListener(new TypedHolder(22, this));

        AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        // The volume view uses the device's own music stream range; for example, with a maximum of
        // 15 and a current level of 7, the bar is just under half full.
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        volumeView.setMax(maxVolume);
        volumeView.setProgress(currentVolume);
        volumeView.setOnListener(new TypedDelegate(22, this));

        if (savedInstanceState != null) {
            scrollPending = savedInstanceState.getBoolean("key_scroll", true);
        }
        // The scroll is posted to the scroll view so it runs after layout, when child widths are
        // known.
        if (scrollPending) {
            scrollPending = false;
            HorizontalScrollView scrollView = findViewById(R.id.scroll_view);
            scrollView.post(new TaskRunner3(10, this, scrollView));
        }

        equalizerView.setOnTouchListener(new TouchToggleListener(1, this));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // Effects are released only when keepEffects is false; the field is cleared either way so
        // the next getEqualizerState call builds a new controller.
        if (equalizerState != null && !keepEffects) {
            equalizerState.release();
        }
        equalizerState = null;

        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes the screen instead of navigating to a parent activity.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Only writes when the controller has flagged unsaved changes, so leaving the screen
        // without edits does no save.
        if (equalizerState != null && equalizerState.pendingSave) {
            equalizerState.saveCurrent();
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        outState.putBoolean("key_scroll", scrollPending);
        outState.putBoolean("key_keep_activity", keepActivity);
        super.onSaveInstanceState(outState);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // On the restart path there is no receiver to register and no binding is needed.
        if (restarting) return;

        IntentFilter volumeFilter = new IntentFilter("android.media.VOLUME_CHANGED_ACTION");
        volumeReceiver = new MultiReceiver(7, this);

        // From API 33 the receiver is registered with the RECEIVER_EXPORTED flag; older versions
        // use the two-argument overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(volumeReceiver, volumeFilter, RECEIVER_EXPORTED);
        } else {
            registerReceiver(volumeReceiver, volumeFilter);
        }

        Intent serviceIntent = new Intent(this, PlaybackService.class);
        serviceIntent.setAction("com.my.CONNECTION_SERVICE");
        // The intent carries a custom action, and BIND_ADJUST_WITH_ACTIVITY lets the service's
        // priority follow this activity's visibility.
        serviceBound = bindService(serviceIntent, serviceConnection, BIND_ADJUST_WITH_ACTIVITY);
    }

    @Override
    public final void onStop() {
        super.onStop();
        if (restarting) return;

        // Mirrors onStart; both references are reset so a later onStart can register and bind
        // again.
        if (volumeReceiver != null) {
            unregisterReceiver(volumeReceiver);
            volumeReceiver = null;
        }
        if (serviceBound) {
            unbindService(serviceConnection);
            serviceBound = false;
        }
    }

    /**
     * Toggles every control's clickability and the switch icon and tint. With animate, the card
     * alpha is reset to full and the on or off animation plays; without it, alpha is set directly,
     * 1.0 when on and 0.3 when off.
     */
    public final void setControlsEnabled(boolean enabled, boolean animate) {
        if (enabled) {
            switchButton.setImageResource(R.drawable.ic_ct_switch_on);
            switchButton.setColorFilter(ThemeColors.getAccentColor(this));
            reverbSpinner.setEnabled(true);
            modeEqualizerView.setClickable(true);
            equalizerView.setClickable(true);
            saveButton.setClickable(true);
            bassBoostView.setClickable(true);
            volumeView.setClickable(true);
            virtualizerView.setClickable(true);
            saveButton.setAlpha(1.0f);
            reverbSpinner.setAlpha(1.0f);

            if (animate) {
                equalizerCard.setAlpha(1.0f);
                bassCard.setAlpha(1.0f);
                Animation switchOnAnim = AnimationUtils.loadAnimation(this, R.anim.anim_equalizer_on);
                equalizerCard.startAnimation(switchOnAnim);
                bassCard.startAnimation(switchOnAnim);
            } else {
                bassCard.setAlpha(1.0f);
                equalizerCard.setAlpha(1.0f);
            }
        } else {
            switchButton.setColorFilter(ThemeColors.getTextColor(this));
            switchButton.setImageResource(R.drawable.ic_ct_switch);
            reverbSpinner.setEnabled(false);
            modeEqualizerView.setClickable(false);
            equalizerView.setClickable(false);
            bassBoostView.setClickable(false);
            volumeView.setClickable(false);
            virtualizerView.setClickable(false);
            saveButton.setClickable(false);
            saveButton.setAlpha(0.3f);
            // When disabled, the reverb spinner is dimmed only in landscape; in portrait only its
            // enabled state changes.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                reverbSpinner.setAlpha(0.3f);
            }

            // The animated off path sets full alpha before starting the off animation, while only
            // the non-animated path sets the 0.3 dim directly.
            if (animate) {
                equalizerCard.setAlpha(1.0f);
                bassCard.setAlpha(1.0f);
                Animation switchOffAnim = AnimationUtils.loadAnimation(this, R.anim.anim_equalizer_off);
                equalizerCard.startAnimation(switchOffAnim);
                bassCard.startAnimation(switchOffAnim);
            } else {
                equalizerCard.setAlpha(0.3f);
                bassCard.setAlpha(0.3f);
            }
        }
    }

    public final void applyEffectState(AudioEffectsController state) {
        // Returns without effect when there is no state or when the views were never built on the
        // restart path.
        if (state == null || equalizerView == null) return;

        equalizerView.setCenterFreq(state.centerFrequencies);
        // The band range is fixed at -1500 to 1500 for the view, whatever values the controller
        // holds.
        equalizerView.setMinBandLevel((short) -1500);
        equalizerView.setMaxBandLevel((short) 1500);
        // The view gets a cloned array, so edits it makes do not write into the controller's
        // bandLevels.
        equalizerView.setBandLevels(state.bandLevels.clone());
        // More than 5 bands switch the view to mode 1 (ten bands); 5 bands give mode 0.
        equalizerView.setMode(state.bandCount > 5 ? 1 : 0);

        // The label reads Treble on the DynamicsProcessing path (the control drives the high
        // bands), or when there is no virtualizer on API 28 or later; otherwise it reads
        // Virtualizer.
        String effectLabel = (state.dynamicsProcessing != null || (state.virtualizer == null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P))
                ? "Treble" : "Virtualizer";
        virtualizerLabel.setText(effectLabel);
        equalizerView.requestLayout();
    }

    /**
     * Picks the save button's role from the mode view's current id. For example, type 0 shows
     * save, type 105 shows delete, and types 1 to 99 clear the icon and disable the button.
     */
    public final void updateSaveButton() {
        int type = modeEqualizerView.getCurrentIdType();
        // 0 is the editable band set, ids from 100 up can be deleted
        if (type == 0) {
            saveButton.setImageResource(R.drawable.ic_save_band);
            saveButton.setEnabled(true);
        } else if (type >= 100) {
            saveButton.setImageResource(R.drawable.ic_delete);
            saveButton.setEnabled(true);
        } else {
            saveButton.setImageDrawable(null);
            saveButton.setEnabled(false);
        }
    }

    /**
     * Looks up the controller's preset in REVERB_INDICES; for example, PRESET_LARGEHALL selects
     * position 5. If no entry matches, the spinner keeps its current selection.
     */
    public final void selectCurrentPreset() {
        reverbPreset = getEqualizerState().reverbPreset;
        for (int i = 0; i < REVERB_INDICES.length; i++) {
            if (REVERB_INDICES[i] == reverbPreset) {
                reverbSpinner.setSelection(i, false);
                return;
            }
        }
    }
}
