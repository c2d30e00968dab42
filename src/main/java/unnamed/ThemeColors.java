/*
 * The colours of the stored palette ("theme" 0..4: text_N, accent_N and color_bg_N), read once
 * and cached; ThemeActivity and the theme-result path set the caches back to -1 when the palette
 * changes. The other colours are drawn from these three: dimmed text for secondary, inactive,
 * primary (unselected controls) and disabled states, the accent for active and tint colours, and
 * the background blended a little toward the text for cards and dialogs.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;

import com.elrirel.musicplayer.R;

public class ThemeColors {

    /**
     * Each cache holds -1 until its colour is first read, so resetting it to -1 forces a fresh
     * read; an opaque white colour also equals -1 and is therefore read again on every call.
     */
    public static int accentColorCache = -1;
    public static int backgroundColorCache = -1;
    public static int defaultColorCache = -1;

    /**
     * The stored "theme" picks one of five colour arrays; any value outside 0..4, such as 7 or -1,
     * falls back to palette 0 rather than to the nearest end.
     */
    public static int palette(Context context) {
        int palette = SettingsStore.getInstance(context).getInt("theme");
        return palette < 0 || palette > 4 ? 0 : palette;
    }

    public static int getAccentColor(Context context) {
        // The palette index is resolved only when the cache is empty, so a palette change shows up
        // only after the cache is set back to -1.
        if (accentColorCache == -1) {
            int[] colors = {R.color.accent_0, R.color.accent_1, R.color.accent_2, R.color.accent_3, R.color.accent_4};
            accentColorCache = context.getColor(colors[palette(context)]);
        }
        return accentColorCache;
    }

    public static int getTextColor(Context context) {
        if (defaultColorCache == -1) {
            int[] colors = {R.color.text_0, R.color.text_1, R.color.text_2, R.color.text_3, R.color.text_4};
            defaultColorCache = context.getColor(colors[palette(context)]);
        }
        return defaultColorCache;
    }

    public static int getBackgroundColor(Context context) {
        if (backgroundColorCache == -1) {
            int[] colors = {R.color.color_bg_0, R.color.color_bg_1, R.color.color_bg_2, R.color.color_bg_3, R.color.color_bg_4};
            backgroundColorCache = context.getColor(colors[palette(context)]);
        }
        return backgroundColorCache;
    }

    /** The colour with its alpha replaced. */
    public static int withAlpha(int color, int alpha) {
        // The mask keeps the RGB bits and the shift places alpha in the top byte, so 0xFF123456
        // with alpha 0x40 gives 0x40123456; alpha should stay within 0..255.
        return (color & 0x00FFFFFF) | (alpha << 24);
    }

    /** Background moved by fraction toward the text colour. */
    public static int blend(Context context, float fraction) {
        // Each channel moves linearly from background to text and the cast truncates, so
        // background red 0, text red 200 and fraction 0.1 give red 20; Color.rgb makes the result
        // opaque.
        int from = getBackgroundColor(context);
        int to = getTextColor(context);
        int r = (int) (Color.red(from) + (Color.red(to) - Color.red(from)) * fraction);
        int g = (int) (Color.green(from) + (Color.green(to) - Color.green(from)) * fraction);
        int b = (int) (Color.blue(from) + (Color.blue(to) - Color.blue(from)) * fraction);
        return Color.rgb(r, g, b);
    }

    public static int accentColor(Context context) {
        return getAccentColor(context);
    }

    public static int getActiveColor(Context context) {
        return getAccentColor(context);
    }

    public static int tintColor(Context context) {
        return getAccentColor(context);
    }

    public static int getRippleColor(Context context) {
        // Alpha 0x40 is about 25% of the accent, enough to show the ripple over the content.
        return withAlpha(getAccentColor(context), 0x40);
    }

    public static int textColor(Context context) {
        return getTextColor(context);
    }

    public static int getDefaultColor(Context context) {
        return getTextColor(context);
    }

    public static int getForegroundColor(Context context) {
        return getTextColor(context);
    }

    public static int getIconColor(Context context) {
        return getTextColor(context);
    }

    public static int getSecondaryColor(Context context) {
        // The dimmed text levels fall in steps: 0xB3 (about 70%) here, then 0x8A (54%), 0x61
        // (38%), 0x42 (26%) and 0x1F (12%) in the methods below.
        return withAlpha(getTextColor(context), 0xB3);
    }

    public static int getNormalColor(Context context) {
        return withAlpha(getTextColor(context), 0x8A);
    }

    public static int getInactiveColor(Context context) {
        return withAlpha(getTextColor(context), 0x61);
    }

    public static int disabledColor(Context context) {
        return withAlpha(getTextColor(context), 0x42);
    }

    public static int getPrimaryColor(Context context) {
        return withAlpha(getTextColor(context), 0x1F);
    }

    public static int getBaseColor(Context context) {
        return getBackgroundColor(context);
    }

    public static int getSurfaceColor(Context context) {
        // Surface, card and dialog colours are 6%, 8% and 10% of the way from background to text,
        // so each layer is a little lighter on a dark palette and a little darker on a light one.
        return blend(context, 0.06F);
    }

    public static int getCardBackgroundColor(Context context) {
        return blend(context, 0.08F);
    }

    public static int getCardColor(Context context) {
        return getCardBackgroundColor(context);
    }

    public static int dialogBackground(Context context) {
        return blend(context, 0.1F);
    }
}
