/*
 * Draws one column per entry of bandLevels and turns touches into levels. getLevelY and getLevelAt
 * use the same vertical span: its top is padding plus half the text space, and its bottom is the
 * height minus padding and the full text space. getLevelY maps a level onto that span and
 * getLevelAt maps a height back. Most setters redraw at once. The range setters do not, so a new
 * range shows at the next redraw.
 */
package com.elrirel.musicplayer.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import unnamed.ThemeColors;

/**
 * The equalizer's band sliders: one vertical track per band, its knob at the band's level between
 * minBandLevel (bottom) and maxBandLevel (top), and the band's centre frequency under it. Mode 0
 * shows five bands and mode 1 ten. Touches are handled by the listener the activity sets, which
 * uses getBandAt and getLevelAt to turn a touch into a band level.
 */
public class EqualizerView extends View {
    public final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint levelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint knobPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * May be shorter than bandLevels; the band count comes from bandLevels alone, and bands
     * without a frequency get no label.
     */
    public int[] centerFreq = new int[0];
    public short[] bandLevels = new short[0];
    /**
     * The range is -1500..1500 until the activity sets the device's own range.
     */
    public short minBandLevel = -1500;
    public short maxBandLevel = 1500;
    public int mode;

    public EqualizerView(Context context) {
        this(context, null);
    }

    public EqualizerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        int textColor = ThemeColors.getTextColor(context);
        int accent = ThemeColors.getAccentColor(context);
        trackPaint.setColor(ThemeColors.withAlpha(textColor, 60));
        trackPaint.setStrokeWidth(3 * density);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        levelPaint.setColor(accent);
        levelPaint.setStrokeWidth(3 * density);
        levelPaint.setStrokeCap(Paint.Cap.ROUND);
        knobPaint.setColor(accent);
        textPaint.setColor(textColor);
        textPaint.setTextSize(10 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setCenterFreq(int[] centerFreq) {
        this.centerFreq = centerFreq;
        invalidate();
    }

    /**
     * No invalidate here; the new bound is used from the next draw on.
     */
    public void setMinBandLevel(short minBandLevel) {
        this.minBandLevel = minBandLevel;
    }

    public void setMaxBandLevel(short maxBandLevel) {
        this.maxBandLevel = maxBandLevel;
    }

    /**
     * The array is kept, not copied, so setBandLevel writes into the caller's array and
     * getBandLevels hands back that same array.
     */
    public void setBandLevels(short[] bandLevels) {
        this.bandLevels = bandLevels;
        invalidate();
    }

    public short[] getBandLevels() {
        return bandLevels;
    }

    public void setMode(int mode) {
        this.mode = mode;
        invalidate();
    }

    public int getBandCount() {
        return bandLevels.length;
    }

    /**
     * Twice the text size: half of it is kept above the tracks and all of it below them, where the
     * frequency labels sit.
     */
    public float getTextSpace() {
        return textPaint.getTextSize() * 2;
    }

    /** The band whose column holds x; -1 when there are no bands. */
    public int getBandAt(float x) {
        int count = getBandCount();
        if (count == 0 || getWidth() == 0) return -1;
        // Columns are equal slices of the width: width 500 with 5 bands and x 260 gives 2.6, so
        // band 2; an x past either edge is clamped to band 0 or 4.
        int band = (int) (x / getWidth() * count);
        return Math.max(0, Math.min(count - 1, band));
    }

    /** The level a knob at height y stands for, clamped to the band range. */
    public short getLevelAt(float y) {
        float top = getPaddingTop() + getTextSpace() / 2;
        float bottom = getHeight() - getPaddingBottom() - getTextSpace();
        // A view too short for any track gives level 0.
        if (bottom <= top) return 0;
        // With top 10 and bottom 110, y 35 gives 0.75, and over -1500..1500 that is level 750.
        float fraction = (bottom - y) / (bottom - top);
        fraction = Math.max(0f, Math.min(1f, fraction));
        return (short) Math.round(minBandLevel + fraction * (maxBandLevel - minBandLevel));
    }

    public void setBandLevel(int band, short level) {
        if (band < 0 || band >= bandLevels.length) return;
        bandLevels[band] = level;
        invalidate();
    }

    public float getLevelY(short level) {
        float top = getPaddingTop() + getTextSpace() / 2;
        float bottom = getHeight() - getPaddingBottom() - getTextSpace();
        // This is the inverse of getLevelAt. Over a symmetric range, level 0 falls exactly halfway
        // down the track.
        float fraction = (float) (level - minBandLevel) / (maxBandLevel - minBandLevel);
        return bottom - fraction * (bottom - top);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getBandCount();
        if (count == 0) return;
        float column = (float) getWidth() / count;
        float bottom = getHeight() - getPaddingBottom() - getTextSpace();
        float top = getPaddingTop() + getTextSpace() / 2;
        // The accent bar runs from the zero line to the knob, so raised bands grow upward and cut
        // bands grow downward.
        float zero = getLevelY((short) 0);
        float radius = column / 6;
        for (int i = 0; i < count; i++) {
            float x = column * i + column / 2;
            canvas.drawLine(x, top, x, bottom, trackPaint);
            float y = getLevelY(bandLevels[i]);
            canvas.drawLine(x, zero, x, y, levelPaint);
            canvas.drawCircle(x, y, radius, knobPaint);
            if (i < centerFreq.length) {
                canvas.drawText(formatFrequency(centerFreq[i]), x, getHeight() - getPaddingBottom() - textPaint.getTextSize() / 2, textPaint);
            }
        }
    }

    /** Centre frequencies are in milliHertz: 60000 reads "60", 14000000 reads "14k". */
    public static String formatFrequency(int milliHertz) {
        // Integer division drops fractions: 14500000 gives 14500 Hz and reads "14k".
        int hertz = milliHertz / 1000;
        return hertz >= 1000 ? (hertz / 1000) + "k" : String.valueOf(hertz);
    }
}
