/*
 * Single-line bold text button whose label comes from the TEXT attributes and whose ripple
 * background is tinted with the theme's primary color. The two-argument constructor applies all
 * the styling. setButtonBackgroundColor and setButtonText can later replace the color or label,
 * and they keep the tooltip in step with the text.
 */
package com.elrirel.musicplayer.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.elrirel.musicplayer.R;

import unnamed.MediaUtils;
import unnamed.StyleableAttrs;
import unnamed.ThemeColors;

public class ButtonText extends AppCompatTextView {

    /**
     * This constructor skips all styling: no background, padding, font, tooltip or click flags.
     */
    public ButtonText(Context context) {
        super(context, null);
    }

    public ButtonText(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Attribute
        String text = null;
        //=============================================================================

        // Dimension
        int dimension = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,5,
                getResources().getDisplayMetrics());
        //=============================================================================

        // Get the attributes
        TypedArray styledAttributes = context.getTheme().obtainStyledAttributes(attrs, StyleableAttrs.TEXT,
                0, 0);
        try {
            text = styledAttributes.getString(0);
        } finally {
            styledAttributes.recycle();
        }
        //=============================================================================

        // Customize

        setTypeface(Typeface.DEFAULT_BOLD);
        // The size is 14 in dip, not sp, so it does not grow with the user's font-scale setting.
        setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
        setMaxLines(1);
        setEllipsize(TextUtils.TruncateAt.END);
        // With dimension equal to 5 dp, the padding is 5 dp left and right and 10 dp top and
        // bottom. At density 3 that is 15 px and 30 px.
        setPadding(dimension, dimension * 2, dimension, dimension * 2);
        setGravity(Gravity.CENTER);
        // Calling the public setter here makes the initial background follow the same path as
        // later color changes.
        setButtonBackgroundColor(ThemeColors.getPrimaryColor(context));
        setButtonText(text);
        setClickable(true);
        setFocusable(true);

        //=============================================================================
    }

    // ----------- Setter -----------

    public void setButtonBackgroundColor(int color) {
        // A new ripple drawable is built on each call, replacing the previous background entirely.
        setBackground(
                MediaUtils.getColorFilteredDrawable(
                        getContext(),
                        R.drawable.bg_ripple_button_text,
                        color
                )
        );
    }

    /**
     * The text and tooltip are always set together, so the tooltip shows the full label even when
     * one line truncates it with an ellipsis.
     */
    public void setButtonText(String text) {
        setText(text);
        setTooltipText(text);
    }

    // =========================================
}
