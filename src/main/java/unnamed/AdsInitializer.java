/*
 * Starts the ads SDK once per process and preloads the app-open ad. canShowAds tells whether ads
 * may be shown at all: not for PRO users, and only once consent allows ads to be requested.
 */
package unnamed;

import android.content.Context;

import com.google.android.libraries.ads.mobile.sdk.MobileAds;
import com.google.android.libraries.ads.mobile.sdk.initialization.InitializationConfig;
import com.google.android.ump.ConsentInformation;

public final class AdsInitializer {

    public static boolean started;

    public static boolean canShowAds(Context context) {
        return !SettingsStore.getInstance(context).getBoolean("app_pro")
                && ((ConsentInformation) ConsentManager.getInstance(context).consentInfo).canRequestAds();
    }

    public static void initialize(Context context) {
        synchronized (AdsInitializer.class) {
            if (started || !canShowAds(context)) {
                return;
            }
            started = true;
        }
        Context app = context.getApplicationContext();
        MobileAds.initialize(app, new InitializationConfig.Builder().build(),
                () -> AppOpenAdManager.getInstance(app).loadAd());
    }
}
