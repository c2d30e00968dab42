/*
 * Returns a provider wrapper for a WebView. The wrapper is reused per WebView when the
 * adapter-cache feature is supported and built fresh on every call otherwise. The cache is a
 * WeakHashMap, so an entry can be dropped once its WebView is no longer strongly reachable.
 */
package unnamed;

import android.net.Uri;
import android.webkit.WebView;

import java.util.WeakHashMap;

public abstract class WebViewProviderCache {
    public static final WeakHashMap providers;

    static {
        Uri.parse("*");
        Uri.parse("");
        providers = new WeakHashMap();
    }

    public static WebViewProviderWrapper getProvider(WebView webView) {
        if (WebViewFeatureFlags.ADAPTER_CACHE_FEATURE.isSupported()) {
            WeakHashMap weakHashMap = providers;
            WebViewProviderWrapper provider = (WebViewProviderWrapper) weakHashMap.get(
                    webView);
            // On a miss, the wrapper is built through the shared factory and stored, so later
            // calls with the same WebView get the same object.
            if (provider == null) {
                provider = new WebViewProviderWrapper(
                        WebViewProviderFactoryHolder.factory.createWebView(webView));
                weakHashMap.put(webView, provider);
            }
            return provider;
        }
        return new WebViewProviderWrapper(
                WebViewProviderFactoryHolder.factory.createWebView(webView));
    }
}
