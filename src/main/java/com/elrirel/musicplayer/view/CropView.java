package com.elrirel.musicplayer.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The crop frame drawn over CropImageView's picture. The frame keeps the aspect of targetWidth to
 * targetHeight, is as large as fits inside the picture's bounds, starts centred and can be dragged
 * within those bounds. The area outside the frame is dimmed.
 */
public class CropView extends View {
    public int targetWidth = 500;
    public int targetHeight = 500;
    /** Where the picture lies in this view, set by CropImageView. */
    public final RectF imageBounds = new RectF();
    /** The frame, in this view's coordinates. */
    public final RectF frame = new RectF();
    public final Paint dimPaint = new Paint();
    public final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Path dimPath = new Path();
    public float lastX, lastY;

    public CropView(Context context) {
        this(context, null);
    }

    public CropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dimPaint.setColor(0x99000000);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    /** Places the largest centred frame of the target aspect inside the given picture bounds. */
    public void setImageBounds(RectF bounds) {
        imageBounds.set(bounds);
        float aspect = (float) targetWidth / targetHeight;
        float w = bounds.width();
        float h = w / aspect;
        if (h > bounds.height()) {
            h = bounds.height();
            w = h * aspect;
        }
        float left = bounds.centerX() - w / 2;
        float top = bounds.centerY() - h / 2;
        frame.set(left, top, left + w, top + h);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - lastX;
                float dy = event.getY() - lastY;
                lastX = event.getX();
                lastY = event.getY();
                // The frame moves with the finger but never leaves the picture.
                dx = Math.max(imageBounds.left - frame.left, Math.min(imageBounds.right - frame.right, dx));
                dy = Math.max(imageBounds.top - frame.top, Math.min(imageBounds.bottom - frame.bottom, dy));
                frame.offset(dx, dy);
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (frame.isEmpty()) return;
        dimPath.reset();
        dimPath.setFillType(Path.FillType.EVEN_ODD);
        dimPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        dimPath.addRect(frame, Path.Direction.CW);
        canvas.drawPath(dimPath, dimPaint);
        canvas.drawRect(frame, framePaint);
    }
}
