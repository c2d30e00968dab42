/*
 * Builds a rounded CardView button that holds one inset ImageView. The corner radius is recomputed
 * from the measured size, either fully circular or a fixed fraction of the shorter side. The
 * constructor adds the image with a 5 dp resource margin and a default color filter, then reads
 * the image and the circle flag from the CLASSIC attributes. Touches animate the whole card and
 * notify the optional listener on release.
 */
package com.elrirel.musicplayer.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import com.elrirel.musicplayer.R;

import unnamed.ButtonClassicListener;
import unnamed.StyleableAttrs;

public class ButtonClassicView extends CardView {
    public final ImageView imageView;
    public final boolean isCircle;
    public ButtonClassicListener listener;

    public ButtonClassicView(Context context, AttributeSet attrs) {
        super(context, attrs);

        imageView = new ImageView(context);
        // LayoutParams here resolves to FrameLayout.LayoutParams, because CardView is a
        // FrameLayout.
        FrameLayout.LayoutParams imageViewLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);

        // set margin
        int dimension = context.getResources().getDimensionPixelSize(R.dimen.mg_5dp);

        imageViewLayoutParams.setMargins(dimension, dimension, dimension, dimension);

        imageView.setLayoutParams(imageViewLayoutParams);

        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setColorFilter(context.getColor(R.color.button_classic_filter));

        addView(imageView);

        // Attributes
        int imageResId = 0;
        boolean isCircle = false;

        TypedArray styledAttributes = context.getTheme().obtainStyledAttributes(attrs,
                StyleableAttrs.CLASSIC, 0, 0);
        try {
            imageResId = styledAttributes.getResourceId(0, imageResId);
            // Index 1 is the circle flag and index 0 is the image. When the image is absent, 0 is
            // passed to setImage.
            isCircle = styledAttributes.getBoolean(1, false);
        } finally {
            styledAttributes.recycle();
        }

        this.isCircle = isCircle;

        // Customize
        setImage(imageResId);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // UI updates only when size changes
        if (isCircle) {
            // Half the shorter side gives a full circle or pill shape. For w=120 and h=80 the
            // radius is 40; the default branch gives 80 × 0.4 = 32.
            setRadius(Math.min(w, h) / 2f);
        } else {
            // Default
            setRadius(Math.min(w, h) * .4f);
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: // When is pressed
                // Unlike ButtonCassette, the animation is applied to the whole card, not just the
                // image.
                startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.anim_bt_down));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.anim_bt_up));
                // The listener runs on cancel as well as on release, and only if one has been set.
                if (listener != null)
                    listener.onTap();
                break;
        }
        // Consuming every event keeps the gesture stream here, so the CardView's own click
        // handling never runs.
        return true;
    }

    // ---------- Setter ----------

    public void setImage(int resource) {
        imageView.setImageResource(resource);
    }

    /**
     * @param bitmap Image to be applied on the button
     */
    public void setImage(Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
    }

    /** Set the {@link ButtonClassicListener} */
    public void setOnListener(ButtonClassicListener listener) {
        this.listener = listener;
    }

    // ---------- Getter ----------

    public ImageView getImageView() {
        return imageView;
    }
}
