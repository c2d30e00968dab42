/*
 * Stand-in for the Google Mobile Ads SDK's initialization settings (see MobileAds).
 */
package com.google.android.libraries.ads.mobile.sdk.initialization;

public final class InitializationConfig {

    private InitializationConfig() {
    }

    public static final class Builder {
        public InitializationConfig build() {
            return new InitializationConfig();
        }
    }
}
