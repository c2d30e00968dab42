/*
 * Static helpers shared by list screens and playback. They check audio read permission, build
 * media store URIs for the external volume, turn songs into player media items, format counts,
 * durations and search highlights, and draw, tint or size views and dialogs against the theme.
 * Version checks choose between platform APIs: API 33 for the audio permission, 29 and 30 for
 * content URIs, and 29 for the navigation bar.
 */
package unnamed;

import android.app.Dialog;
import android.content.ContentUris;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.view.Window;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaMetadata;


import com.elrirel.musicplayer.R;
import com.elrirel.musicplayer.data.Song;

import java.util.Iterator;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import np.NPFog;

public abstract class MediaUtils {
    /** The media store's audio collection on the external volume. */
    public static final Uri songsUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
    /**
     * Parsed once at class load and shared by every caller.
     */
    public static final Uri albumArtUri;

    static {
        albumArtUri = Uri.parse("content://media/external/audio/albumart");
    }

    public static boolean hasAudioPermission(Context context) {
        // On API 33 and later, the media audio permission is checked; older versions check storage
        // write access. Comparing with 0 tests for a granted permission.
        if (Build.VERSION.SDK_INT >= 33) {
            return ContextCompat.checkSelfPermission(context, "android.permission.READ_MEDIA_AUDIO") == 0;
        } else {
            return ContextCompat.checkSelfPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE") == 0;
        }
    }

    public static String toDisplayString(CharSequence str) {
        // Both null and "" become the literal "Unknown".
        if (TextUtils.isEmpty(str)) {
            return "Unknown";
        }
        return str.toString();
    }

    public static MediaItem buildMediaItem(Uri mediaUri, Song music, String artUri) {
        Uri itemUri;
        long songId = music.id;
        // The song id is appended to the collection URI, for example id 42 gives .../42. With no
        // collection URI, the item gets a fixed placeholder URI instead.
        if (mediaUri != null)
            itemUri = ContentUris.withAppendedId(mediaUri, songId);
        else
            itemUri = Uri.parse("not found for URI");

        MediaMetadata.Builder metaBuilder = new MediaMetadata.Builder();
        metaBuilder.setTitle(music.title);
        metaBuilder.setArtist(music.artist);
        if (artUri != null)
            metaBuilder.setArtworkUri(Uri.parse(artUri));

        MediaItem.Builder mediaBuilder = new MediaItem.Builder();
        // The media id is the decimal string of the song id, so it can be matched back to the
        // song.
        mediaBuilder.setMediaId(songId + "");
        mediaBuilder.setUri(itemUri);
        mediaBuilder.setMediaMetadata(metaBuilder.build());
        return mediaBuilder.build();
    }

    public static Bitmap drawableToBitmap(Context context, int drawableRes, int sizePixels) {
        Drawable drawable = context.getDrawable(drawableRes);
        if (drawable == null)
            return null;

        // Produces a square ARGB_8888 bitmap. The drawable is stretched to fill it whatever its
        // own aspect ratio.
        Bitmap bitmap = Bitmap.createBitmap(sizePixels, sizePixels, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    public static String formatTrackCount(Context context, int count) {
        String label;
        // Only counts above 1 take the first label; 0, 1 and negative counts take the second. The
        // label is lowercased in the default locale, so 3 yields "3 " followed by that label.
        if (count > 1) {
            label = context.getString(NPFog.d(2127868624)).toLowerCase();
        } else {
            label = context.getString(NPFog.d(2127868629)).toLowerCase();
        }
        return String.format(Locale.getDefault(), "%d %s", count, label);
    }

    public static String formatAlbumCount(Context context, int count) {
        String label;
        // Uses the same rule as formatTrackCount: counts above 1 take the first label and all
        // others the second.
        if (count > 1) {
            label = context.getString(NPFog.d(2127868781)).toLowerCase();
        } else {
            label = context.getString(NPFog.d(2127868768)).toLowerCase();
        }
        return String.format(Locale.getDefault(), "%d %s", count, label);
    }

    public static String formatDuration(long durationMs) {
        // For example, 3,725,000 ms splits into 1 h, 2 min, 5 s and prints "01:02:05". 125,000 ms
        // has no hours and prints "02:05".
        long hours = durationMs / 3600000;
        long minutes = (durationMs % 3600000) / 60000;
        long seconds = (durationMs % 60000) / 1000;
        if (hours > 0) {
            return String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
    }

    public static int getAverageTintColor(Context context, Bitmap bitmap, float intensity) {
        int sampleColor = 0;
        if (bitmap != null) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // Only the centre pixel is sampled, and only when the bitmap is larger than 3×3 in
            // both directions.
            if (width > 3 && height > 3)
                sampleColor = bitmap.getPixel(width / 2, height / 2);
        }
        // A sampled value of 0 (transparent black) is treated as no sample and replaced by the
        // theme background.
        if (sampleColor == 0)
            sampleColor = ThemeColors.getBackgroundColor(context);
        // An intensity of 0 returns the background, and 1 returns the sampled colour. Values in
        // between mix them linearly.
        return ColorUtils.blendARGB(ThemeColors.getBackgroundColor(context), sampleColor, intensity);
    }

    public static Drawable getTintedDrawable(Context context, int drawableResId) {
        int iconColor = ThemeColors.getIconColor(context);
        return getColorFilteredDrawable(context, drawableResId, iconColor);
    }

    public static Drawable getColorFilteredDrawable(Context context, int drawableResId, int colorInt) {
        Drawable drawable = context.getDrawable(drawableResId);
        if (drawable != null) {
            // SRC_IN keeps the drawable's shape and alpha but paints it in colorInt. A missing
            // drawable is returned as null untouched.
            drawable.setColorFilter(new PorterDuffColorFilter(colorInt, PorterDuff.Mode.SRC_IN));
        }
        return drawable;
    }

    public static int getBackgroundResource(int animatedColorType) {
        // Types 1–19 and 101–106 each map to a fixed background, not in numeric order. Any other
        // value, including 0, gets bg_0.
        switch (animatedColorType) {
            case 1: return R.drawable.bg_1;
            case 2: return R.drawable.bg_2;
            case 3: return R.drawable.bg_9;
            case 4: return R.drawable.bg_12;
            case 5: return R.drawable.bg_16;
            case 6: return R.drawable.bg_3;
            case 7: return R.drawable.bg_4;
            case 8: return R.drawable.bg_15;
            case 9: return R.drawable.bg_5;
            case 10: return R.drawable.bg_6;
            case 11: return R.drawable.bg_13;
            case 12: return R.drawable.bg_17;
            case 13: return R.drawable.bg_7;
            case 14: return R.drawable.bg_18;
            case 15: return R.drawable.bg_8;
            case 16: return R.drawable.bg_11;
            case 17: return R.drawable.bg_14;
            case 18: return R.drawable.bg_10;
            case 19: return R.drawable.bg_19;
            default: {
                switch (animatedColorType) {
                    case 101: return R.drawable.bg_20;
                    case 102: return R.drawable.bg_21;
                    case 103: return R.drawable.bg_22;
                    case 104: return R.drawable.bg_23;
                    case 105: return R.drawable.bg_24;
                    case 106: return R.drawable.bg_25;
                    default: return R.drawable.bg_0;
                }
            }
        }
    }

    public static int getGridColumnCount(Context context) {
        if (context == null) return 1;
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // For example, 1080 px at density 2.75 is about 392.7 dp, and 392.7 / 200 rounds to 2
        // columns.
        float screenWidthDp = metrics.widthPixels / metrics.density;
        float targetColumnWidthDp = 200.0f;
        // Float division by zero does not throw, so checking the density after the division still
        // returns 1 safely. Math.max keeps narrow screens at one column or more.
        if (metrics.density <= 0)
            return 1;
        return Math.max(1, Math.round(screenWidthDp / targetColumnWidthDp));
    }

    public static Uri getAudioContentUri(Context context) {
        // On API 29 and later, the URI names a specific external volume and is null when none
        // exists. Older versions use the fixed external collection.
        if (Build.VERSION.SDK_INT >= 29) {
            String volume = getExternalVolumeName(context);
            if (volume != null) {
                return MediaStore.Audio.Media.getContentUri(volume);
            }
        } else {
            return MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        }
        return null;
    }

    public static Uri getAudioItemUri(Context context, long mediaId) {
        // On API 30 and later, the volume-specific collection is used directly. Below that, the
        // method goes through getAudioContentUri, so API 29 still resolves a volume. Null means no
        // collection was found.
        if (Build.VERSION.SDK_INT >= 30) {
            String volume = getExternalVolumeName(context);
            if (volume != null) {
                return ContentUris.withAppendedId(MediaStore.Audio.Media.getContentUri(volume), mediaId);
            }
        } else {
            Uri uri = getAudioContentUri(context);
            if (uri != null) {
                return ContentUris.withAppendedId(uri, mediaId);
            }
        }
        return null;
    }

    public static String getExternalVolumeName(Context context) {
        Set<String> volumes = MediaStore.getExternalVolumeNames(context);
        // When the primary volume is present, the combined "external" name is returned. Otherwise
        // the first name in the set's iteration order is used, and null is returned for an empty
        // set.
        if (volumes.contains("external_primary") ||
                volumes.contains("external")) {
            return "external";
        }
        Iterator<String> iterator = volumes.iterator();
        if (iterator.hasNext()) {
            return iterator.next();
        }
        return null;
    }

    public static void limitDialogWidth(Dialog dialog) {
        if (dialog == null) return;
        Context context = dialog.getContext();
        android.view.Window window = dialog.getWindow();
        if (window == null) return;

        DisplayMetrics metrics = context.getResources().getDisplayMetrics();

        float widthRatio = 0.9f;
        int maxWidthDp = 450;

        int maxWidthPixels = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                (float) maxWidthDp,
                context.getResources().getDisplayMetrics()
        );

        // For example, a 1080×2400 px screen at density 3 gives 0.9 × 1080 = 972 px, which is
        // below 450 dp = 1350 px, so the width is 972. Using the shorter side keeps the same width
        // in both orientations.
        int calculatedWidth = (int) (Math.min(metrics.widthPixels, metrics.heightPixels) * widthRatio);

        int finalWidthPixels = Math.min(calculatedWidth, maxWidthPixels);
        int finalHeightPixels = ViewGroup.LayoutParams.WRAP_CONTENT;

        window.setLayout(finalWidthPixels, finalHeightPixels);
    }

    public static CharSequence highlightMatch(Context context, String originalText, String query) {
        // Returns the input as-is, not a span, when either string is null or empty.
        if (TextUtils.isEmpty(query) || TextUtils.isEmpty(originalText)) {
            return originalText;
        }

        // quote() makes the query match literally, so characters like "." or "(" need no escaping.
        Pattern pattern = Pattern.compile(Pattern.quote(query), Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(originalText);

        SpannableString spannable = new SpannableString(originalText);
        // Only the first case-insensitive match is coloured. For example, "ro" in "Rock and Roll"
        // colours just "Ro" at 0–2.
        if (matcher.find()) {
            spannable.setSpan(
                    new ForegroundColorSpan(ThemeColors.getAccentColor(context)),
                    matcher.start(),
                    matcher.end(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            );
        }
        return spannable;
    }

    public static void setNavigationBarTransparent(BaseActivity activity) {
        Window window = activity.getWindow();
        // On API 29 and later, the system contrast scrim is disabled. Older versions set the bar
        // colour to transparent instead.
        if (Build.VERSION.SDK_INT >= 29) {
            window.setNavigationBarContrastEnforced(false);
        } else {
            window.setNavigationBarColor(Color.TRANSPARENT);
        }
    }
}
