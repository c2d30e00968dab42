package unnamed;

// The ads SDK's own loader interface (outside code, not in the build); the app's interstitial
// loader is AdLoader.

import android.net.Uri;

/**
 * Every method takes a continuation object as its last argument and returns an Object.
 */
public interface AdsSdkAdLoader {
    Object loadAdBySession(ads_mobile_sdk.s41 session, String key, ads_mobile_sdk.l6 continuation);

    Object loadAdFromUri(Uri uri, ads_mobile_sdk.s41 session, ads_mobile_sdk.u41 continuation);

    Object loadAdByRequest(String key, AdRequestData request, ads_mobile_sdk.x31 continuation);

    Object loadAdByRequestConfig(String key, AdRequestConfig config, Continuation2 continuation);
}
