/*
 * Caches the width and ascent of text measured with its own TextPaint, and marks the cache stale
 * through needsMeasure whenever a new text appearance is applied. setTextAppearance loads the font
 * into the paint and then notifies the weakly held listener, so measuring does not keep the
 * listener alive.
 */
package unnamed;

import android.content.Context;
import android.text.TextPaint;

import java.lang.ref.WeakReference;

public final class MeasuredText {

    public WeakReference viewRef;
    public final FontCallbackAdapter fontCallback;
    public final TextPaint paint;
    public float width;
    public float ascent;
    public boolean needsMeasure;
    public TextAppearance textAppearance;

    public MeasuredText(final FontCallbackListener callback) {
        // Flag 1 is Paint.ANTI_ALIAS_FLAG.
        this.paint = new TextPaint(1);
        this.fontCallback = new FontCallbackAdapter(1, this);
        this.needsMeasure = true;
        this.viewRef = new WeakReference(null);
        this.viewRef = new WeakReference(callback);
    }

    public final float getTextWidth(final String str) {
        // While the cache is fresh, the stored width is returned whatever string is passed, so a
        // different string gets the old width until needsMeasure is set again.
        if (!this.needsMeasure) {
            return this.width;
        }
        this.measure(str);
        return this.width;
    }

    public final void measure(final String text) {
        final TextPaint paint = this.paint;
        float measureText;
        // Null text measures as zero width and zero ascent.
        if (text == null) {
            measureText = 0.0f;
        }
        else {
            measureText = paint.measureText((CharSequence)text, 0, text.length());
        }
        this.width = measureText;
        float ascent;
        if (text != null) {
            // Font metrics give ascent as a negative offset above the baseline, so its absolute
            // value is stored.
            ascent = Math.abs(paint.getFontMetrics().ascent);
        }
        else {
            ascent = 0.0f;
        }
        this.ascent = ascent;
        this.needsMeasure = false;
    }

    public final void setTextAppearance(final TextAppearance textAppearance, final Context context) {
        // Re-applying the same instance does nothing, and no listener callback fires.
        if (this.textAppearance == textAppearance) return;
        this.textAppearance = textAppearance;
        final WeakReference viewRef = this.viewRef;
        if (textAppearance != null) {
            final TextPaint paint = this.paint;
            final FontCallbackAdapter fontCallback = this.fontCallback;
            textAppearance.applyFontToPaint(context, paint, fontCallback);
            final FontCallbackListener fontCallbackListener = (FontCallbackListener)viewRef.get();
            if (fontCallbackListener != null) {
                paint.drawableState = fontCallbackListener.getState();
            }
            textAppearance.updateDrawState(context, paint, fontCallback);
            this.needsMeasure = true;
        }
        // Listener callbacks fire even when the appearance is cleared to null.
        final FontCallbackListener fontCallbackListener2 = (FontCallbackListener)viewRef.get();
        if (fontCallbackListener2 != null) {
            fontCallbackListener2.onFontChanged();
            fontCallbackListener2.onStateChange(fontCallbackListener2.getState());
        }
    }
}
