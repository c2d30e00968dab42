/*
 * Radio button whose text color is set from ThemeColors.getTextColor in both constructors, after
 * super, so it replaces any color given in layout attributes.
 */
package com.elrirel.musicplayer.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

import unnamed.ThemeColors;

public class RadioButtonView extends AppCompatRadioButton {

    public RadioButtonView(Context context) {
        super(context);
        setTextColor(ThemeColors.getTextColor(context));
    }

    public RadioButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTextColor(ThemeColors.getTextColor(context));
    }
}
