/*
 * Reacts to font-load results for one of two targets, chosen by type: with 0 the target is a Chip,
 * with any other value it is a MeasuredText. For a Chip, a loaded font makes the chip set its text
 * again and then redo layout and redraw, while a failure does nothing. For a MeasuredText, a
 * non-fake load or any failure marks it for re-measuring and notifies the listener from
 * listenerRef when that returns one.
 */
package unnamed;

import android.graphics.Typeface;

import com.google.android.material.chip.Chip;

public final class FontCallbackAdapter extends FileSizeLimiter {
  public final int type;
  public final Object target;

  public FontCallbackAdapter(int type, Object target) {
    this.type = type;
    this.target = target;
  }

  private void ignoreFailure(int reason) {
  }

  @Override // unnamed.FileSizeLimiter
  public final void onFontApplied(Typeface typeface, boolean fake) {
    int i = type;
    Object obj = target;

    switch (i) {
      case 0:
        Chip chip = (Chip) obj;
        ChipState chipState = chip.chipDrawable;

        // Uses the drawable's text only when shouldDrawText is set, otherwise keeps the chip's
        // current text; this runs whether the load is fake or not.
        chip.setText(chipState.shouldDrawText ? chipState.text : chip.getText());
        chip.requestLayout();
        chip.invalidate();
        return;
      default:
        // For MeasuredText a fake load is ignored, unlike onFontFailed, which marks it dirty on
        // every failure.
        if (!fake) {
          MeasuredText measuredText = (MeasuredText) obj;
          measuredText.needsMeasure = true;
          FontCallbackListener fontListener = (FontCallbackListener) measuredText.listenerRef.get();
          if (fontListener != null) {
            fontListener.onFontUpdated();
          }
          return;
        }
        return;
    }
  }

  @Override // unnamed.FileSizeLimiter
  public final void onFontFailed(int i) {
    int i2 = type;
    Object obj = target;

    switch (i2) {
      case 0:
        return;
      default:
        MeasuredText measuredText = (MeasuredText) obj;
        measuredText.needsMeasure = true;
        FontCallbackListener fontListener = (FontCallbackListener) measuredText.listenerRef.get();
        if (fontListener != null) {
          fontListener.onFontUpdated();
          return;
        }
        return;
    }
  }
}
