package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.elrirel.musicplayer.activity.HomeActivity;
import com.elrirel.musicplayer.activity.SplashActivity;
import com.google.android.libraries.ads.mobile.sdk.appopen.AppOpenAd;
import com.google.android.libraries.ads.mobile.sdk.common.AdRequest;
import com.google.android.ump.ConsentInformation;

import java.util.Date;

/**
 * One instance per process holds only the application context, so no Activity is retained.
 */
public final class AppOpenAdManager {
    public static AppOpenAdManager instance;
    public final Context applicationContext;

    public AppOpenAd appOpenAd;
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

        // Loading is skipped if consent does not allow ads, a fresh ad is already held, or
        // "app_pro" is set.
        if (!((ConsentInformation) ConsentManager.getInstance(context).consentInfo).canRequestAds() || isAdAvailable() || SettingsStore.getInstance(context).getBoolean("app_pro")) return;

        isLoadingAd = true;

        AppOpenAd.load(new AdRequest.Builder().build(), new AdCallback(0, this));
    }

    public void showAdIfAvailable(Activity activity, AdCallback callback) {
        // Cleared on every call, even when nothing ends up shown.
        showOnNextForeground = false;

        // When no ad can be shown, the callback path moves straight to HomeActivity. callback.host
        // must be a SplashActivity, and homeOpened keeps this navigation to one time.
        if (isShowingAd || !isAdAvailable() || activity == null || activity.isFinishing() || activity.isDestroyed()) {
            if (callback != null) {
                SplashActivity splashActivity = (SplashActivity) callback.host;
                if (!splashActivity.homeOpened) {
                    splashActivity.homeOpened = true;
                    splashActivity.startActivity(new Intent(splashActivity, HomeActivity.class));
                    splashActivity.finish();
                }
            }
            return;
        }

        appOpenAd.setAdEventCallback(new AppOpenAdContentCallback(this, callback));

        // Set before showing, so an overlapping call takes the early-return path.
        isShowingAd = true;

        appOpenAd.show(activity);

        SessionState.getInstance(applicationContext).state = 2;
    }
}
