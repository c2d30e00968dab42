/*
 * Card that stacks a WaveView over an ImageView and shows one bitmap in both. setBitmap hands the
 * bitmap to the two children and requests layout. onLayout then places both children on the same
 * centered rectangle, scaled so the bitmap covers the whole card, and sets the corner radius to a
 * fifth of the shorter side. The other setters pass border color, duration and wave type straight
 * to the WaveView.
 */
package com.elrirel.musicplayer.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

public class ImageWaveView extends CardView {
    public final ImageView imageView;
    public final WaveView waveView;

    public ImageWaveView(Context context) {
        super(context);
        imageView = new ImageView(context);
        // Added first, so the wave view added next is drawn on top of the image.
        addView(imageView);
        waveView = new WaveView(context);
        addView(waveView);
    }

    public ImageWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        addView(imageView);
        waveView = new WaveView(context);
        addView(waveView);
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Until a bitmap is set, the children keep the card's default layout.
        if (waveView.getBitmap() == null) return;
        int w = waveView.getBitmap().getWidth();
        int h = waveView.getBitmap().getHeight();
        int vw = r - l;
        int vh = b - t;
        float fw = w;
        float fh = h;
        // Scale the bitmap to cover the whole view, keeping its aspect ratio.
        int nh = (int) (vw / fw * fh);
        int nw;
        if (nh < vh) {
            nw = (int) (vh / fh * fw);
            nh = vh;
        } else {
            nw = vw;
        }
        // Example: a 100x50 bitmap in a 200x200 view gives nh 100, which is below 200, so nw
        // becomes 400 and nh 200; nl is -100, so the bitmap overflows equally on the left and
        // right.
        int nl = (vw - nw) / 2;
        int nt = (vh - nh) / 2;
        int nr = nl + nw;
        int nb = nt + nh;
        imageView.layout(nl, nt, nr, nb);
        waveView.layout(nl, nt, nr, nb);
        setRadius(Math.min(vw, vh) * 0.2f);
    }

    public void setBitmap(Bitmap bitmap) {
        waveView.setBitmap(bitmap);
        imageView.setImageBitmap(bitmap);
        // Needed because onLayout, not setBitmap, positions the children for the new bitmap size.
        requestLayout();
    }

    public void setBorderColor(int color) {
        waveView.setColorBorder(color);
    }

    public void setDuration(long duration) {
        waveView.setDuration(duration);
    }

    public void setTypeWave(int typeWave) {
        waveView.setType(typeWave);
    }
}
