package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.elrirel.musicplayer.activity.HomeActivity;
import com.elrirel.musicplayer.activity.SplashActivity;

import java.util.Date;

/**
 * One instance per process holds only the application context, so no Activity is retained.
 */
public final class AppOpenAdManager {
    public static AppOpenAdManager instance;
    public final Context applicationContext;

    public ads_mobile_sdk.cl appOpenAd;
    public boolean isLoadingAd;
    public boolean isShowingAd = false;
    public long loadTime = 0L;

    public boolean showOnNextForeground = true;

    public AppOpenAdManager(Context context) {
        applicationContext = context.getApplicationContext();
    }

    /**
     * Created on the first call. Later calls ignore their context argument.
     */
    public static AppOpenAdManager getInstance(Context context) {
        if (instance == null) {
            instance = new AppOpenAdManager(context);
        }
        return instance;
    }

    /**
     * 14400000 ms is 4 × 60 × 60 × 1000.
     */
    public boolean isAdAvailable() {
        // A loaded ad is only used within 4 hours of loading
        return appOpenAd != null && (new Date().getTime() - loadTime) < 14400000L;
    }

    public void loadAd() {
        // Prevents a second load while one is in flight.
        if (isLoadingAd) return;

        Context context = applicationContext;

        // Loading is skipped if the license check has not passed, a fresh ad is already held, or
        // "app_pro" is set.
        if (!((LicenseStatus) LicenseManager.getInstance(context).status).isLicenseCheckPassed() || isAdAvailable() || SettingsStore.getInstance(context).getBoolean("app_pro")) return;

        isLoadingAd = true;

        TypedHolder2 listener = new TypedHolder2(6, this);
        TaskRunnable3 listener2 = new TaskRunnable3(5, this);

        AppOpenAdLoader.load(context, listener, listener2);
    }

    public void showAdIfAvailable(Activity activity, AdCallback callback) {
        // Cleared on every call, even when nothing ends up shown.
        showOnNextForeground = false;

        // When no ad can be shown, the callback path moves straight to HomeActivity. callback.host
        // must be a SplashActivity, and adShown keeps this navigation to one time.
        if (isShowingAd || !isAdAvailable() || activity == null || activity.isFinishing() || activity.isDestroyed()) {
            if (callback != null) {
                SplashActivity splashActivity = (SplashActivity) callback.host;
                if (!splashActivity.adShown) {
                    splashActivity.adShown = true;
                    splashActivity.startActivity(new Intent(splashActivity, HomeActivity.class));
                    splashActivity.finish();
                }
            }
            return;
        }

        ads_mobile_sdk.ms ad = appOpenAd.b;
        ad.n = true;
        ad.o = true;
        appOpenAd.c.setValue(appOpenAd, ads_mobile_sdk.cl.e[0], new AppOpenAdContentCallback(this, callback));

        // Set before showing, so an overlapping call takes the early-return path.
        isShowingAd = true;

        appOpenAd.b.a(activity);

        AdSession.getInstance(applicationContext).state = 2;
    }
}
