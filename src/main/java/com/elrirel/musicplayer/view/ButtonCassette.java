/*
 * Builds a cassette-style image button: a FrameLayout holding one ImageView, styled from the
 * CASSETTE attribute set. The constructor reads the attributes with defaults, converts the inset
 * and padding from dp to pixels, and then adds the view. It applies the tint, image and background
 * last, so that they override the default filter set just before. Touch handling plays a press
 * animation on the inner image and reports the release to the optional listener.
 */
package com.elrirel.musicplayer.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.elrirel.musicplayer.R;

import unnamed.ButtonCassetteListener;
import unnamed.StyleableAttrs;

public class ButtonCassette extends FrameLayout {
    public final ImageView imageView;
    public ButtonCassetteListener listener;

    public ButtonCassette(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Attribute
        float insetPx = 3, iconPaddingPx = 5;
        // Defaults used when an attribute is absent: a 3 dp inset, 5 dp icon padding, a white
        // tint, and 0 for both resources.
        int iconTintValue = Color.WHITE, imageResId = 0, bgResId = 0;

        // The indices into CASSETTE are 0 background, 1 tint, 2 image, 3 inset and 4 padding. The
        // inset and padding are read as plain floats and treated as dp values, despite the Px
        // suffix.
        TypedArray styledAttributes = context.getTheme().obtainStyledAttributes(attrs, StyleableAttrs.CASSETTE, 0, 0);
        try {
            insetPx = styledAttributes.getFloat(3, insetPx);
            iconPaddingPx = styledAttributes.getFloat(4, iconPaddingPx);
            iconTintValue = styledAttributes.getColor(1, iconTintValue);
            imageResId = styledAttributes.getResourceId(2, imageResId);
            bgResId = styledAttributes.getResourceId(0, bgResId);
        } finally {
            styledAttributes.recycle();
        }
        //=============================================================================

        imageView = new ImageView(context);
        FrameLayout.LayoutParams imageViewLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);

        // Convert DP to pixels
        int insetDp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                insetPx, getResources().getDisplayMetrics());

        // insetDp and iconPaddingDp actually hold pixel values, truncated toward zero. For
        // example, 5 dp at density 2.75 gives 13.75, stored as 13.
        int iconPaddingDp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                iconPaddingPx, getResources().getDisplayMetrics());

        // Set start configuration
        imageViewLayoutParams.setMargins(insetDp, insetDp, insetDp, insetDp);
        imageView.setLayoutParams(imageViewLayoutParams);

        // Set padding
        imageView.setPadding(iconPaddingDp, iconPaddingDp, iconPaddingDp, iconPaddingDp);

        // Set scale and default color filter
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setColorFilter(context.getColor(R.color.button_classic_filter));

        addView(imageView);
        //=============================================================================

        // Customize
        imageView.setColorFilter(iconTintValue);
        setImage(imageResId);
        // A bgResId of 0, the default, makes setBackgroundResource remove any background from the
        // image.
        imageView.setBackgroundResource(bgResId);
        imageView.setElevation(10f);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Only the inner ImageView is animated here, not the whole FrameLayout.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: // When is pressed
                imageView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.anim_cassette_bt_down));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                imageView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.anim_cassette_bt_up));
                // The listener fires on both ACTION_UP and ACTION_CANCEL, so a cancelled gesture
                // also counts as a tap. A null listener only skips the callback; the release
                // animation still plays.
                if (listener != null)
                    listener.onTap();
                break;
        }
        // Returning true for every event, including ACTION_DOWN, keeps this view receiving the
        // rest of the gesture. No other click handling is reached.
        return true;
    }

    // ---------- Setter ----------

    public void setImage(int resource) {
        imageView.setImageResource(resource);
    }

    /**
     * Set the {@link ButtonCassetteListener}
     */
    public void setOnListener(ButtonCassetteListener listener) {
        this.listener = listener;
    }

    /**
     * @param bitmap Image to be applied on the button
     */
    public void setImage(Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
    }

    // ---------- Getter ----------

    public ImageView getImageView() {
        return imageView;
    }
}
