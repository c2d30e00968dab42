/*
 * Theme tile that handles touch itself. It plays a press animation on down and a release animation
 * on up or cancel, and it calls its OnThemeClickListener on up.
 */
package com.elrirel.musicplayer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.AnimationUtils;

import com.elrirel.musicplayer.R;

import unnamed.OnThemeClickListener;

public class ItemThemeView extends ImageRadiusView {
    public OnThemeClickListener listener;

    public ItemThemeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.anim_theme_down));
                break;
            }
            case MotionEvent.ACTION_UP: {
                // Fires on any release, wherever the finger ended, and before the release
                // animation starts.
                if (listener != null) listener.onClick();
                startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.anim_theme_up));
                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.anim_theme_up));
                break;
            }
        }
        // Consuming every event keeps the whole gesture coming to this view. Because
        // super.onTouchEvent is never called, a listener set through View's own click listener
        // does not run on touch.
        return true;
    }

    /**
     * Overload taking OnThemeClickListener; View's setOnClickListener(OnClickListener) remains a
     * separate method.
     */
    public void setOnClickListener(OnThemeClickListener listener) {
        this.listener = listener;
    }
}
