/*
 * Dialog built around a Song. It offers a three-button radio group and two action buttons, with
 * the card colour and radio tints taken from ThemeColors. Both action buttons use
 * OptionClickListener, told apart by the variants 0 and 1. Radio changes go to a
 * CheckedChangeListener bound to this dialog.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.cardview.widget.CardView;

import com.elrirel.musicplayer.R;
import com.elrirel.musicplayer.data.Song;
import com.elrirel.musicplayer.view.ButtonText;

import np.NPFog;

/**
 * Set-as-ringtone dialog: three radio options for the kind of sound (ringtone, notification,
 * alarm). selectedOption holds the current choice.
 */
public final class ThemeChooserDialog extends Dialog {
	public final Song song;
	public int selectedOption;

	public ThemeChooserDialog(Context context, Song song) {
		super(context, R.style.Theme_Dialog);
		this.song = song;
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(NPFog.d(2127540888));

		RadioGroup radioGroup = findViewById(NPFog.d(2127344571));
		ButtonText changeButton = findViewById(NPFog.d(2127344248));
		ButtonText cancelButton = findViewById(NPFog.d(2127344210));
		changeButton.setOnClickListener(new OptionClickListener(this, 0));
		cancelButton.setOnClickListener(new OptionClickListener(this, 1));

		CardView cardView = findViewById(NPFog.d(2127344279));
		cardView.setCardBackgroundColor(ThemeColors.dialogBackground(getContext()));

		MediaUtils.limitDialogWidth(this);
		radioGroup.setOnCheckedChangeListener(new CheckedChangeListener(this, 0));

		// The disabled colour is paired with states lacking enabled (the negated attribute), and
		// the accent colour with enabled states. The first matching state set wins, so the order
		// of the two rows matters.
		ColorStateList colorStateList = new ColorStateList(new int[][]{
				new int[]{-android.R.attr.state_enabled},
				new int[]{android.R.attr.state_enabled}
		}, new int[]{
				ThemeColors.disabledColor(getContext()),
				ThemeColors.accentColor(getContext())
		});
		final RadioButton systemRadioButton = findViewById(NPFog.d(2127343776));
		final RadioButton dayRadioButton = findViewById(NPFog.d(2127343779));
		final RadioButton darkRadioButton = findViewById(NPFog.d(2127343803));
		systemRadioButton.setButtonTintList(colorStateList);
		dayRadioButton.setButtonTintList(colorStateList);
		darkRadioButton.setButtonTintList(colorStateList);
	}
}
