/*
 * Image view that tints itself with the theme's text color in both constructors; a later
 * setColorFilter call, such as the one in ItemThemeSongView, replaces that tint.
 */
package com.elrirel.musicplayer.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import unnamed.ThemeColors;

public class ImageButton extends AppCompatImageView {
    public ImageButton(Context context) {
        super(context);
        setColorFilter(ThemeColors.getTextColor(context));
    }

    public ImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColorFilter(ThemeColors.getTextColor(context));
    }
}
