/*
 * Shows a timer button with the time left on the sleep timer, which PlayerQueue stores as an end
 * time. Becoming visible starts a countdown from that end time, and hiding or detaching cancels
 * it, so at most one countdown runs.
 */
package com.elrirel.musicplayer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.elrirel.musicplayer.R;

import unnamed.CountdownTimer;
import unnamed.PlayerQueue;

public class TimerView extends FrameLayout {
    public static final int NO_TIME = 0;
    public TextView timeText;
    public CountdownTimer countdown;

    public TimerView(Context context) {
        super(context);
        init(context);
    }

    public TimerView(Context context, AttributeSet attr) {
        super(context, attr);
        init(context);
    }

    public final void init(Context context) {
        ImageButton button = new ImageButton(context);

        int widthBtns = context.getResources().getDimensionPixelSize(R.dimen.bt_small);
        int padding = getResources().getDimensionPixelSize(R.dimen.mg_10dp);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                widthBtns,
                FrameLayout.LayoutParams.MATCH_PARENT
        );
        params.gravity = Gravity.CENTER;
        params.setMarginStart(padding);
        params.setMarginEnd(padding);
        button.setLayoutParams(params);

        addView(button);
        button.setImageResource(R.drawable.ic_timer);

        timeText = new TextView(context);

        FrameLayout.LayoutParams textParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
        );
        textParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        textParams.setMarginStart(padding);
        textParams.setMarginEnd(padding);
        timeText.setLayoutParams(textParams);

        addView(timeText);
        setBackgroundResource(R.drawable.bg_item);
    }

    /**
     * Starts only while visible and when the end time is still ahead. The old countdown is
     * cancelled first so two never update the text at once, and an expired timer leaves the
     * current text as it is.
     */
    public final void startCountdown() {
        if (getVisibility() == VISIBLE) {
            long endTime = PlayerQueue.getInstance(getContext()).sleepTimerEnd;
            long currentTime = System.currentTimeMillis();
            long millisRemaining = endTime - currentTime;

            if (millisRemaining > NO_TIME) {
                cancelCountdown();
                countdown = new CountdownTimer(millisRemaining, 2, this);
                countdown.start();
            }
        }
    }

    public final void cancelCountdown() {
        if (countdown != null) {
            countdown.cancel();
            countdown = null;
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelCountdown();
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The remaining-time text is sized at a fifth of the view height: 100 px tall gives 20 px
        // text.
        timeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 0.2f * (bottom - top));
    }

    /**
     * Showing the view restarts the countdown from the stored end time and fades it in. Hiding it
     * stops the countdown, since nothing would be seen.
     */
    public void setHide(boolean hide) {
        if (hide) {
            setVisibility(INVISIBLE);
            cancelCountdown();
        } else {
            setVisibility(VISIBLE);
            startCountdown();
            startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.anim_alpha_in));
        }
    }
}
