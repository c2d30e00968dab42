/*
 * Rounded-corner image holder built on CardView. initView adds a child ImageView that fills the
 * card with center-crop scaling, and every image call is forwarded to that child. It implements
 * ImageTarget like ImageOvalView, so either kind can be filled the same way, and it can take its
 * first image from the image layout attribute.
 */
package com.elrirel.musicplayer.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import unnamed.ImageTarget;
import unnamed.StyleableAttrs;

public class ImageRadiusView extends CardView implements ImageTarget {
    public ImageView imageView;
    public long idImage;

    public ImageRadiusView(Context context) {
        // Passing null attributes matches the path below, where initView skips the attribute read.
        super(context, null);
        initView(context, null);
    }

    public ImageRadiusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public final void initView(Context context, AttributeSet attrs) {
        imageView = new ImageView(context);
        LayoutParams params = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
        );
        imageView.setLayoutParams(params);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView);
        if (attrs == null) return;
        int res;
        TypedArray a = null;
        try {
            a = context.getTheme().obtainStyledAttributes(attrs, StyleableAttrs.image, 0, 0);
            // Index 0 of the styleable array is a drawable resource id, with 0 meaning none.
            res = a.getResourceId(0, 0);
        } finally {
            if (a != null) a.recycle();
        }
        // The image is set only after the TypedArray has been recycled.
        if (res != 0) setImage(res);
    }

    @Override
    public long getIdImage() {
        return idImage;
    }

    public ImageView getImageView() {
        // Null only until initView runs, which both constructors do.
        return imageView;
    }

    @Override
    public void setIdImage(long id) {
        this.idImage = id;
    }

    public void setImage(int res) {
        imageView.setImageResource(res);
    }

    @Override
    public void setImage(Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
    }
}
