/*
 * Stand-in for the User Messaging Platform's consent form (see UserMessagingPlatform). The
 * stand-in never builds one; the type is here for the listeners the app implements.
 */
package com.google.android.ump;

import android.app.Activity;

public interface ConsentForm {

    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError error);
    }

    void show(Activity activity, OnConsentFormDismissedListener listener);
}
