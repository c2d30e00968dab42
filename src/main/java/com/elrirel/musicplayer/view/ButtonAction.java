/*
 * Builds a horizontal bar of two round icon buttons, play and shuffle, tinted with the theme's
 * primary color over a background drawable tinted with the normal color. Each button gets an
 * ActionClickListener that holds this view and an index: 0 for play and 1 for shuffle.
 * setOnListener stores the ButtonActionListener in a public field. After the first layout pass
 * with a positive height, the bar moves itself up by its own height plus the margin, and it does
 * this only once.
 */
package com.elrirel.musicplayer.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.elrirel.musicplayer.R;

import unnamed.ActionClickListener;
import unnamed.ButtonActionListener;
import unnamed.MediaUtils;
import unnamed.ThemeColors;

public class ButtonAction extends LinearLayout {
    public static final int DEFAULT = 0;

    public ButtonActionListener listener;
    /**
     * Pixel size of the mg_5dp resource, used as the margin on every side of each button and added
     * to the upward offset.
     */
    public int margin;
    /**
     * Set on the first offset so later layout passes leave the Y position alone.
     */
    public boolean positioned;

    public ButtonAction(Context context) {
        super(context);
        initViews(context);
    }

    public ButtonAction(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    /**
     * Example: a 120 px tall bar with a 10 px margin gets setY(-130), which puts its top edge 130
     * px above the parent's top.
     */
    private void setPosition(float height){
        if (!positioned) {
            positioned = true;

            float y = height + margin;
            setY(-y);
        }
    }

    public final void initViews(Context context){
        setOrientation(HORIZONTAL);

        int colorPrimary = ThemeColors.getPrimaryColor(context);
        int size_bt = context.getResources().getDimensionPixelSize(R.dimen.bt_small);

        margin = context.getResources().getDimensionPixelSize(R.dimen.mg_5dp);

        // Each button gets its own LayoutParams object, because sharing one would tie their sizes
        // and margins together.
        LayoutParams param = new LayoutParams(size_bt, size_bt);
        param.setMargins(margin, margin, margin, margin);

        ImageView button_play = new ImageView(context);
        button_play.setScaleType(ImageView.ScaleType.FIT_CENTER);
        button_play.setLayoutParams(param);
        addView(button_play);
        button_play.setImageResource(R.drawable.ic_play);
        button_play.setColorFilter(colorPrimary);
        button_play.setBackgroundResource(R.drawable.bg_oval_button);

        param = new LayoutParams(size_bt, size_bt);
        param.setMargins(margin, margin, margin, margin);

        ImageView button_shuffle = new ImageView(context);
        button_shuffle.setScaleType(ImageView.ScaleType.FIT_CENTER);
        button_shuffle.setLayoutParams(param);
        addView(button_shuffle);
        button_shuffle.setImageResource(R.drawable.ic_shuffle);
        button_shuffle.setColorFilter(colorPrimary);
        button_shuffle.setBackgroundResource(R.drawable.bg_oval_button);

        Drawable background = MediaUtils.getColorFilteredDrawable(context, R.drawable.bg_bt_action, ThemeColors.getNormalColor(context));
        setBackground(background);

        button_play.setOnClickListener(new ActionClickListener(this,0));

        button_shuffle.setOnClickListener(new ActionClickListener(this,1));
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        float h = bottom - top;
        // Skips passes with zero height so the one-time offset is not spent on an unmeasured view.
        if (h > 0) {
            setPosition(h);
        }
    }

    public void setOnListener(ButtonActionListener listener) {
        this.listener = listener;
    }
}
