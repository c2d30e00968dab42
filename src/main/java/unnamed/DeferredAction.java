package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.work.impl.foreground.SystemForegroundService;

import com.google.android.material.navigation.NavigationBarItemView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class DeferredAction implements Runnable {

    public final int actionType;

    public final Object target;

    public int argument;

    public DeferredAction(int argument, int actionType, Object target) {
        this.actionType = actionType;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (this.actionType) {
            case 0:
                ((com.google.android.material.slider.b) this.target).h.w(this.argument, 4);
                return;
            case 1:
                HolderCarrier holderCarrier = (HolderCarrier) this.target;
                int value = this.argument;
                ValueListener listener = (ValueListener) holderCarrier.listener;
                if (listener != null) {
                    listener.onValue(value);
                }
                return;
            case 2:
                ((NavigationSession) this.target).callback.onNavigationEvent(this.argument);
                return;
            case 3:
                ArrayList arrayList = (ArrayList) this.target;
                int size = arrayList.size();
                if (this.argument != 1) {
                    for (int index = 0; index < size; index++) {
                        ((ItemCallback) arrayList.get(index)).onInitFailed();
                    }
                    return;
                }
                for (int index = 0; index < size; index++) {
                    ((ItemCallback) arrayList.get(index)).onInitialized();
                }
                return;
            case 4:
                ((NavigationBarItemView) this.target).j(this.argument);
                return;
            case 5:
                View view = (View) ((WeakReference) this.target).get();
                if (view != null) {
                    Context context = view.getContext();
                    int resId = this.argument;
                    DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
                    int screenWidth = displayMetrics.widthPixels;
                    int screenHeight = displayMetrics.heightPixels;
                    Bitmap bitmap;
                    if (resId == -1) {
                        bitmap = WallpaperHelper.loadWallpaper(context);
                    } else {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inScaled = false;
                        bitmap = BitmapFactory.decodeResource(context.getResources(), BackgroundCatalog.resourceFor(resId), options);
                    }
                    // Crop the bitmap around its center to the screen's aspect ratio
                    if (bitmap != null) {
                        float width = bitmap.getWidth();
                        float height = bitmap.getHeight();
                        float f2 = screenHeight;
                        float f3 = screenWidth;
                        int cropX = 0;
                        if (Math.abs((f2 / f3) - (height / width)) > 0.01f) {
                            int cropWidth = bitmap.getWidth();
                            int cropHeight = bitmap.getHeight();
                            int round = Math.round((f2 / f3) * cropWidth);
                            int cropY = (cropHeight / 2) - (round / 2);
                            if (round > cropHeight) {
                                int scaledWidth = Math.round((f3 / f2) * cropHeight);
                                cropX = (cropWidth / 2) - (scaledWidth / 2);
                                cropY = 0;
                                cropWidth = scaledWidth;
                            } else {
                                cropHeight = round;
                            }
                            bitmap = Bitmap.createBitmap(bitmap, cropX, cropY, cropWidth, cropHeight);
                        }
                    }
                    BitmapDrawable bitmapDrawable = null;
                    if (bitmap != null) {
                        BitmapProcessor.INSTANCE.process(bitmap, ContextHelper.processingMode(context));
                        bitmapDrawable = new BitmapDrawable(context.getResources(), bitmap);
                    }
                    new Handler(Looper.getMainLooper()).post(new DispatchRunnable(24, view, bitmapDrawable));
                    return;
                }
                return;
            case 6:
                ((SystemForegroundService) this.target).e.cancel(this.argument);
                return;
            case 7:
                ((RecyclerView) this.target).g0(this.argument);
                return;
            case 8:
                ((ToggleTarget) this.target).apply(this.argument);
                return;
            default:
                ((StatusReceiver) this.target).onStatus(this.argument);
                return;
        }
    }

    public DeferredAction(List list, int argument, Throwable th) {
        this.actionType = 3;
        Checks.checkNotNull(list, "initCallbacks cannot be null");
        this.target = new ArrayList(list);
        this.argument = argument;
    }

    public DeferredAction(int argument, ListenerTarget listenerTarget) {
        this.actionType = 7;
        this.argument = argument;
        this.target = listenerTarget;
    }

    public DeferredAction(int argument, NavigationSession navigationSession, Bundle bundle) {
        this.actionType = 2;
        this.target = navigationSession;
        this.argument = argument;
    }

    public DeferredAction(View view, int argument) {
        this.actionType = 5;
        this.target = new WeakReference(view);
        this.argument = argument;
    }

    public DeferredAction(com.google.android.material.slider.b slider) {
        this.actionType = 0;
        this.target = slider;
        this.argument = -1;
    }
}
