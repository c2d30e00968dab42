/*
 * Tints the switch thumb and track with one ColorStateList, tested in order so the first match
 * wins: disabled uses BLUE, enabled and checked uses RED, and every other state uses GREEN.
 */
package com.elrirel.musicplayer.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;

public class SwitchView extends SwitchCompat {

    public SwitchView(Context context) {
        super(context);
        applyTint();
    }

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyTint();
    }

    public final void applyTint() {
        int[][] states = new int[][]{
                new int[]{-android.R.attr.state_enabled},
                new int[]{android.R.attr.state_checked},
                new int[]{}
        };
        int[] colors = new int[]{
                Color.BLUE,
                Color.RED,
                Color.GREEN
        };
        ColorStateList stateList = new ColorStateList(states, colors);

        getThumbDrawable().setTintList(stateList);
        getTrackDrawable().setTintList(stateList);
    }
}
