package unnamed;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.work.impl.foreground.SystemForegroundService;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.elrirel.musicplayer.R;
import com.elrirel.musicplayer.activity.ThemeActivity;

import ads_mobile_sdk.km;

/**
 * One Runnable that serves several deferred actions. action picks the branch, and target, extra
 * and arg carry its inputs.
 */
public final class DelayedAction implements Runnable {
    public final Object target;
    public final Object extra;
    public final int arg;
    public final int action;

    /**
     * Action 1 hands the view and arg to the bottom sheet behaviour.
     */
    public DelayedAction(BottomSheetBehavior behaviour, View view, int i) {
        this.action = 1;
        this.extra = behaviour;
        this.target = view;
        this.arg = i;
    }

    /**
     * Generic form: the caller's action decides how run reads the three fields.
     */
    public DelayedAction(Object target, Object extra, int arg, int action) {
        this.action = action;
        this.target = target;
        this.extra = extra;
        this.arg = arg;
    }

    public DelayedAction(int i, String str, km errorListener) {
        this.action = 5;
        this.arg = i;
        this.target = str;
        this.extra = errorListener;
    }

    public DelayedAction(SystemForegroundService systemForegroundService, int i, Notification notification) {
        this.action = 4;
        this.extra = systemForegroundService;
        this.arg = i;
        this.target = notification;
    }

    /**
     * Action 2 captures the view's tag now, at construction, not when run.
     */
    public DelayedAction(ImageView imageView, int i) {
        this.action = 2;
        this.target = imageView;
        this.extra = imageView.getTag();
        this.arg = i;
    }

    public DelayedAction(ActionGate actionGate, int i, Runnable runnable) {
        this.action = 6;
        this.target = actionGate;
        this.arg = i;
        this.extra = runnable;
    }

    @Override
    public final void run() {
        int i = this.action;
        Object obj = this.extra;
        int i2 = this.arg;
        Object obj2 = this.target;
        switch (i) {
            case 0:
                TextView textView = (TextView) obj2;
                Typeface typeface = (Typeface) obj;
                FontStore fontStore = FontUtils.store;
                // Variation settings are cleared before setTypeface and restored after it, so the
                // new typeface keeps them.
                String fontVariationSettings = textView.getFontVariationSettings();
                if (!TextUtils.isEmpty(fontVariationSettings)) {
                    FontUtils.applyVariationSettings(textView, null);
                }
                textView.setTypeface(typeface, i2);
                if (!TextUtils.isEmpty(fontVariationSettings)) {
                    FontUtils.applyVariationSettings(textView, fontVariationSettings);
                    return;
                }
                return;
            case 1:
                ((BottomSheetBehavior) obj).R((View) obj2, i2, false);
                return;
            case 2:
                ImageView imageView = (ImageView) obj2;
                Context context = imageView.getContext();
                BitmapFactory.Options options2 = new BitmapFactory.Options();
                // Unscaled decode with sample size 5, which the decoder rounds down to 4, so each
                // side shrinks fourfold before blurring.
                options2.inScaled = false;
                options2.inSampleSize = 5;
                Bitmap decodeResource = BitmapFactory.decodeResource(context.getResources(), MediaUtils.getBackgroundResource(i2), options2);
                // A failed decode ends the action without caching or posting.
                if (decodeResource != null) {
                    Bitmap blur = BitmapUtils.blur(decodeResource, context.getResources().getInteger(R.integer.bm_song));
                    int i3 = ThemeActivity.defaultResultCode;
                    // The blurred bitmap is cached under bg_image_small_ plus the id, then handed
                    // to the main thread for the view update.
                    ImageCache.memoryCache.put(blur, StringUtils.prefixWithId(i2, "bg_image_small_"));
                    new Handler(Looper.getMainLooper()).post(new TaskRunnable2(23, this, blur));
                    return;
                }
                return;
            case 3:
                ((IntentReceiver) obj2).onIntent(i2, (Intent) obj);
                return;
            case 4:
                ((SystemForegroundService) obj).e.notify(i2, (Notification) obj2);
                return;
            case 5:
                // The error is delivered as a bundle with errorCode and errorMessage keys.
                Bundle bundle = new Bundle();
                bundle.putInt("errorCode", i2);
                bundle.putString("errorMessage", (String) obj2);
                ((km) obj).onError(bundle);
                return;
            default:
                // Action 6 and any unmapped action land here. The runnable runs only when the gate
                // accepts arg, and a null runnable is skipped.
                if (((ActionGate) obj2).tryRun(i2) && ((Runnable) obj) != null) {
                    ((Runnable) obj).run();
                }
                return;
        }
    }
}
