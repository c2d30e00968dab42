/*
 * Dialog whose content depends on layoutMode. Mode 0 shows a LanguageView with two text buttons
 * and sizes the window itself. Mode 1 shows a SeekBarSpeedView with a reset button. Any other mode
 * shows two ButtonOtherView choices and two disabled preview seek bars. Each branch calls
 * super.onCreate, sets its layout and paints the card background with the theme's card color. It
 * then wires click listeners that receive this dialog, keeping the views they need in viewA and
 * viewB.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Window;

import androidx.cardview.widget.CardView;

import com.elrirel.musicplayer.R;
import com.elrirel.musicplayer.view.ABSeekBarView;
import com.elrirel.musicplayer.view.ButtonOtherView;
import com.elrirel.musicplayer.view.ButtonText;
import com.elrirel.musicplayer.view.ImageButton;
import com.elrirel.musicplayer.view.LanguageView;
import com.elrirel.musicplayer.view.SeekBarSpeedView;

import np.NPFog;

public final class PreferenceDialog extends Dialog {

    public final int layoutMode;
    /**
     * Contents depend on the mode: mode 0 sets only viewB, to the LanguageView. Mode 1 sets only
     * viewA, to the SeekBarSpeedView. Any other mode sets both to ButtonOtherViews, which
     * updateButtons requires.
     */
    public Object viewA;
    public Object viewB;
    /**
     * Set by the opener before show: the speed listener in mode 1, the settings screen's
     * SettingsDialogListener in mode 0.
     */
    public Object listener;

    public PreferenceDialog(Context context, int themeResId, int layoutMode0) {
        super(context, themeResId);
        layoutMode = layoutMode0;
    }

    /**
     * Both buttons get true as the first argument, and the second argument is opposite for each. z
     * true gives viewA false and viewB true; z false gives the reverse.
     */
    public void updateButtons(boolean z) {
        ButtonOtherView radio1 = (ButtonOtherView) viewA;
        if (z) {
            radio1.setCheckedState(true, false);
            ((ButtonOtherView) viewB).setCheckedState(true, true);

        } else {
            radio1.setCheckedState(true, true);
            ((ButtonOtherView) viewB).setCheckedState(true, false);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        switch (layoutMode) {
            case 0: {
                super.onCreate(savedInstanceState);

                setContentView(NPFog.d(2127540865));

                viewB = (LanguageView) findViewById(NPFog.d(2127344472));

                ButtonText b1 = findViewById(NPFog.d(2127344246));
                ButtonText b2 = findViewById(NPFog.d(2127344229));


                // Both buttons share one listener class, told apart by the second argument, 0 or
                // 1.
                b1.setOnClickListener(new LanguageDialogClickListener(this, 0));
                b2.setOnClickListener(new LanguageDialogClickListener(this, 1));

                CardView cardView = ((CardView) findViewById(R.id.background));
                int color = ThemeColors.getCardBackgroundColor(getContext());
                cardView.setCardBackgroundColor(color);


                Context context = getContext();

                // The window is skipped when none is attached. Width is 90% of the smaller screen
                // side; height is 1.5 times the width, capped at 90% of screen height. Example:
                // 1080 by 2400 gives 972 by 1458; 2400 by 1080 gives 972 by 972 after the cap.
                Window window = getWindow();
                if (window != null) {
                    DisplayMetrics metrics = context.getResources().getDisplayMetrics();
                    float maxHeight = metrics.heightPixels * 0.9f;
                    float maxWidth = metrics.widthPixels * 0.9f;
                    float maxDialogWidth = Math.min(maxWidth, maxHeight);
                    float maxDialogHeight = maxDialogWidth * 1.5f;
                    if (maxDialogHeight > maxHeight) {
                        maxDialogHeight = maxHeight;
                    }
                    window.setLayout((int) maxDialogWidth, (int) maxDialogHeight);
                }
                break;
            }
            case 1: {

                super.onCreate(savedInstanceState);

                setContentView(NPFog.d(2127540871));

                MediaUtils.limitDialogWidth(this);

                // listener is cast to TypedHolder, so the opener must set one of that type, or
                // leave it null, before the dialog is created.
                viewA = findViewById(NPFog.d(2127343735));
                ((SeekBarSpeedView) viewA).setOnChangedListener((TypedHolder) listener);

                // The reset button is handed to the seek bar and also gets its own click listener
                // from this dialog.
                ImageButton imageButton = findViewById(NPFog.d(2127344212));
                ((SeekBarSpeedView) viewA).setButtonReset(imageButton);
                imageButton.setOnClickListener(new CheckBoxClickListener(9, this));

                ((CardView) findViewById(R.id.background)).setCardBackgroundColor(ThemeColors.getCardBackgroundColor(getContext()));

                ((SeekBarSpeedView) viewA).setSpeed(PlayerQueue.getInstance(getContext()).playbackSpeed);
                break;
            }
            default: {
                super.onCreate(savedInstanceState);

                setContentView(NPFog.d(2127540854));

                viewA = (ButtonOtherView) findViewById(NPFog.d(2127344178));
                viewB = (ButtonOtherView) findViewById(NPFog.d(2127344191));

                // This preview bar is fixed at 50 of 100, with thumb style false, reduced progress
                // height and no duration text. It is disabled and not clickable, so it only
                // displays.
                ABSeekBarView seekBarView2 = findViewById(NPFog.d(2127343732));
                seekBarView2.setShowTextCurrentDuration(false);
                seekBarView2.setRatioYProgress(0.5f);
                seekBarView2.setRatioHeightProgress(0.2f);
                seekBarView2.setStyleThumb(false);
                seekBarView2.setMax(100);
                seekBarView2.setProgress(50);
                seekBarView2.setEnabled(false);
                seekBarView2.setClickable(false);


                // The second preview shows thumb style true at the same fixed 50 of 100, also
                // disabled.
                ABSeekBarView seekBarView = findViewById(NPFog.d(2127343733));
                seekBarView.setShowTextCurrentDuration(false);
                seekBarView.setStyleThumb(true);
                seekBarView.setRatioYProgress(0.5f);
                seekBarView.setMax(100);
                seekBarView.setProgress(50);
                seekBarView.setClickable(false);
                seekBarView.setEnabled(false);

                // The two clickable views select a thumb style through listener variants 0 and 1.
                findViewById(NPFog.d(2127344468)).setOnClickListener(new ThumbStyleClickListener(this, 0));
                findViewById(NPFog.d(2127344469)).setOnClickListener(new ThumbStyleClickListener(this, 1));

                // The initial selection comes from the stored "style_seekbar_thumb" boolean,
                // applied after both buttons are found.
                updateButtons(SettingsStore.getInstance(getContext()).getBoolean("style_seekbar_thumb"));

                ((CardView) findViewById(R.id.background)).setCardBackgroundColor(ThemeColors.getCardBackgroundColor(getContext()));
                // limitDialogWidth runs after the content view is set, as it does in mode 1.
                MediaUtils.limitDialogWidth(this);
                break;
            }
        }
    }
}
