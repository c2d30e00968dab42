/*
 * Oval image view that can act as an ImageTarget. applyAttributes runs from both constructors: it
 * sets center-crop scaling, rounds all four corners by a relative size of one half and, when the
 * layout supplies the image attribute, loads that drawable. Images arrive either as a drawable
 * resource or as a bitmap, and idImage holds the id recorded through setIdImage.
 */
package com.elrirel.musicplayer.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.shape.RelativeCornerSize;
import com.google.android.material.shape.ShapeAppearanceModel;

import unnamed.ImageTarget;
import unnamed.StyleableAttrs;

public class ImageOvalView extends ShapeableImageView implements ImageTarget {
    /**
     * Id of the item whose artwork the view is meant to show; ItemThemeSongView sets it before
     * starting an ArtworkLoadTask for the same id.
     */
    public long idImage;

    public ImageOvalView(Context context) {
        super(context);
        applyAttributes(context, null);
    }

    public ImageOvalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(context, attrs);
    }

    public final void applyAttributes(Context context, AttributeSet attrs) {
        setScaleType(ScaleType.CENTER_CROP);
        // Round every corner by half of the size to get an oval.
        ShapeAppearanceModel.Builder builder = getShapeAppearanceModel().toBuilder();
        RelativeCornerSize cornerSize = new RelativeCornerSize(0.5f);
        builder.setTopLeftCornerSize(cornerSize);
        builder.setTopRightCornerSize(cornerSize);
        builder.setBottomRightCornerSize(cornerSize);
        builder.setBottomLeftCornerSize(cornerSize);
        setShapeAppearanceModel(builder.build());
        // Views built in code have no attributes, so only the shape is applied.
        if (attrs == null) return;
        TypedArray a = null;
        try {
            a = context.getTheme().obtainStyledAttributes(attrs, StyleableAttrs.image, 0, 0);
            // Index 0 of the styleable array is read as a drawable resource id; 0 means the
            // attribute is absent and the current image is kept.
            int res = a.getResourceId(0, 0);
            if (res != 0) setImage(res);
        } finally {
            // The TypedArray is recycled even if reading it fails.
            if (a != null) a.recycle();
        }
    }

    @Override
    public long getIdImage() {
        return idImage;
    }

    public ImageView getImageView() {
        // The view itself is the ImageView, unlike ImageRadiusView, which returns an inner child.
        return this;
    }

    @Override
    public void setIdImage(long id) {
        this.idImage = id;
    }

    public void setImage(int res) {
        setImageResource(res);
    }

    @Override
    public void setImage(Bitmap bitmap) {
        setImageBitmap(bitmap);
    }
}
