/*
 * Shows an icon that switches between a tinted "other" glyph and a checkbox. setCheckedState(true,
 * x) enters checkbox mode: it draws a ticked box in the primary color when x is true, or a plain
 * box in the normal color otherwise. setCheckedState(false, x) goes back to the glyph and ignores
 * x.
 */
package com.elrirel.musicplayer.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.elrirel.musicplayer.R;

import unnamed.ThemeColors;

public class ButtonOtherView extends AppCompatImageView {
    public final int normalColor;
    public final int selectedColor;
    /**
     * True while the view is in checkbox mode, not whether the box is ticked.
     */
    public boolean checked= false;

    public ButtonOtherView(Context context) {
        super(context);

        normalColor= ThemeColors.getNormalColor(context);
        selectedColor= ThemeColors.getPrimaryColor(context);

        setColorFilter(normalColor);
        setImageResource(R.drawable.ic_other);
    }

    public ButtonOtherView(Context context, AttributeSet attrs) {
        super(context, attrs);

        normalColor= ThemeColors.getNormalColor(context);
        selectedColor= ThemeColors.getPrimaryColor(context);

        setColorFilter(normalColor);
        setImageResource(R.drawable.ic_other);
    }

    public final void setCheckedState(boolean select, boolean selected){
        int imageRes;

        if (select) {
            if (selected) {
                setColorFilter(selectedColor);
                imageRes= R.drawable.ic_checkbox_selecte;
            } else {
                setColorFilter(normalColor);
                imageRes= R.drawable.ic_checkbox;
            }

        } else {
            // The view is already showing the glyph, so this returns without touching the image or
            // the flag.
            if (this.checked){
                setColorFilter(normalColor);
                imageRes= R.drawable.ic_other;
            } else return;
        }

        this.checked = select;
        setImageResource(imageRes);
    }
}
