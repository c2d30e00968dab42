/*
 * Hears the app-open ad on screen. When it is closed or fails to show, the manager drops it and
 * loads the next one, and the waiting splash screen (if any) moves on.
 */
package unnamed;

import com.google.android.libraries.ads.mobile.sdk.common.FullScreenContentError;
import com.google.android.libraries.ads.mobile.sdk.common.FullScreenContentEventCallback;

public final class AppOpenAdContentCallback implements FullScreenContentEventCallback {

    public final AppOpenAdManager manager;
    public final AdCallback callback;

    public AppOpenAdContentCallback(AppOpenAdManager manager, AdCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        finish();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(FullScreenContentError error) {
        finish();
    }

    private void finish() {
        manager.appOpenAd = null;
        manager.isShowingAd = false;
        SessionState.getInstance(manager.applicationContext).state = 0;
        manager.loadAd();
        if (callback != null) {
            callback.onAdFinished();
        }
    }
}
