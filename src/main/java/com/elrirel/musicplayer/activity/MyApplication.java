/*
 * Tracks which activity is current, registers a media-store observer once per process, and reacts
 * when the whole app comes to the foreground. onCreate stores the application context and
 * subscribes to activity and process lifecycle callbacks. initApp is called separately and is
 * guarded so its setup runs a single time.
 */
package com.elrirel.musicplayer.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import unnamed.AppContext;
import unnamed.AppStateObserver;
import unnamed.BaseActivity;
import unnamed.DelayedShowTask;
import unnamed.AppOpenAdManager;
import unnamed.MediaObserver;
import unnamed.SettingsStore;
import unnamed.SessionState;

public class MyApplication extends Application implements Application.ActivityLifecycleCallbacks,AppStateObserver {

    public static volatile boolean initialized = false;
    public MediaObserver mediaObserver;
    public static String currentActivityName = "";
    public Activity currentActivity;
    public static boolean inForeground = false;

    @Override
    public final void onCreate() {
        super.onCreate();
        AppContext.context = getApplicationContext();
        registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }
    public static void initApp(Context context) {
        // The unlocked read of the volatile flag skips the lock once setup has run. The second
        // check inside the lock stops two threads that both passed the first check from
        // registering twice.
        if (initialized || context == null) {
            return;
        }
        synchronized (MyApplication.class) {
            if (initialized) {
                return;
            }
            AppContext.init(context);

            Context app = context.getApplicationContext();
            if (app instanceof MyApplication) {
                MyApplication application = (MyApplication) app;

                // The observer watches the external audio URI and its descendants, posting on the
                // main looper. It is created only when the application object is a MyApplication,
                // but initialized is set either way.
                if (application.mediaObserver == null) {
                    application.mediaObserver = new MediaObserver(application,
                            new Handler(Looper.getMainLooper()));

                    application.getContentResolver().registerContentObserver(
                            MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                            true,
                            application.mediaObserver
                    );
                }
            }
            initialized = true;
        }
    }

    @Override
    public final void onTerminate() {
        super.onTerminate();

        // Unregisters the observer and clears the field, so nothing still points to a registered
        // observer.
        if (mediaObserver != null) {
            getContentResolver().unregisterContentObserver(mediaObserver);
            mediaObserver = null;
        }
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public final void onActivityStarted(Activity activity) {
        // Updated on start, so onAppForegrounded sees the activity being brought up.
        currentActivity = activity;
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        // AudioReviewActivity never becomes the current name. The name is cleared on destroy only
        // if it still matches the destroyed activity's class.
        if (!(activity instanceof AudioReviewActivity)) {
            currentActivityName = activity.getClass().getSimpleName();
        }
    }

    @Override
    public final void onActivityPaused(Activity activity) {
    }

    @Override
    public final void onActivityStopped(Activity activity) {
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        if (currentActivityName.equals(activity.getClass().getSimpleName())) {
            currentActivityName = "";
        }
    }

    @Override
    public final void onAppForegrounded(LifecycleOwner owner) {
        inForeground = true;
        AppOpenAdManager handler = AppOpenAdManager.getInstance(this);
        Activity activity = currentActivity;
        Context context = handler.applicationContext;
        // Skipped for splash, shortcut and crop screens, for pro users and while the session is
        // busy. If the handler is ready and the activity is a BaseActivity, the show task is
        // posted 50 ms later on the main thread; if not ready, the handler is prepared instead. A
        // ready handler with any other activity type does nothing.
        if (!(activity instanceof SplashActivity) && !(activity instanceof ShortCutActivity)
                && !(activity instanceof CropImageActivity)
                && !SettingsStore.getInstance(context).getBoolean("app_pro")
                && !SessionState.getInstance(context).busy) {
            if (handler.isAdAvailable()) {
                if (activity instanceof BaseActivity) {
                    new Handler(Looper.getMainLooper()).postDelayed(new DelayedShowTask(4, handler, activity), 50L);
                    return;
                }
            } else {
                handler.loadAd();
            }
        }
    }

    @Override
    public final void onAppBackgrounded(LifecycleOwner owner) {
        inForeground = false;
    }
}
