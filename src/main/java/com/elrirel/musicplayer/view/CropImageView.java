package com.elrirel.musicplayer.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Shows the picture to crop, fitted and centred, with a CropView frame on top. getCroppedBitmap
 * cuts the part of the picture under the frame and scales it to the frame's target size.
 */
public class CropImageView extends FrameLayout {
    public final ImageView imageView;
    public final CropView cropView;
    public Bitmap bitmap;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        cropView = new CropView(context);
        addView(cropView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        imageView.setImageBitmap(bitmap);
        updateFrame();
    }

    public Bitmap getImageBitmap() {
        return bitmap;
    }

    /** Turns the picture a quarter turn clockwise; the frame is placed afresh. */
    public void rotate() {
        if (bitmap == null) return;
        Matrix matrix = new Matrix();
        matrix.postRotate(90);
        setImageBitmap(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateFrame();
    }

    /** Where the fitted picture lies in this view, or in its own pixels before the first layout. */
    public RectF getImageBounds() {
        RectF bounds = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        if (getWidth() > 0 && getHeight() > 0) {
            float scale = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
            float w = bitmap.getWidth() * scale;
            float h = bitmap.getHeight() * scale;
            bounds.set((getWidth() - w) / 2, (getHeight() - h) / 2, (getWidth() + w) / 2, (getHeight() + h) / 2);
        }
        return bounds;
    }

    public void updateFrame() {
        if (bitmap != null) cropView.setImageBounds(getImageBounds());
    }

    /** The part of the picture under the frame, scaled to targetWidth x targetHeight. */
    public Bitmap getCroppedBitmap() {
        if (bitmap == null) return null;
        RectF bounds = getImageBounds();
        float toBitmap = bitmap.getWidth() / bounds.width();
        RectF frame = cropView.frame;
        Rect src = new Rect(
                Math.max(0, Math.round((frame.left - bounds.left) * toBitmap)),
                Math.max(0, Math.round((frame.top - bounds.top) * toBitmap)),
                Math.min(bitmap.getWidth(), Math.round((frame.right - bounds.left) * toBitmap)),
                Math.min(bitmap.getHeight(), Math.round((frame.bottom - bounds.top) * toBitmap)));
        Bitmap cut = Bitmap.createBitmap(bitmap, src.left, src.top, Math.max(1, src.width()), Math.max(1, src.height()));
        return Bitmap.createScaledBitmap(cut, cropView.targetWidth, cropView.targetHeight, true);
    }
}
