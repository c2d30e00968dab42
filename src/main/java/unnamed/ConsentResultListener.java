/*
 * Hears the end of a consent information update, success or failure, and lets ConsentManager run
 * the requests that waited for it.
 */
package unnamed;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

public final class ConsentResultListener implements ConsentInformation.OnConsentInfoUpdateSuccessListener,
        ConsentInformation.OnConsentInfoUpdateFailureListener {

    public final ConsentManager manager;

    public ConsentResultListener(ConsentManager manager) {
        this.manager = manager;
    }

    @Override
    public void onConsentInfoUpdateSuccess() {
        manager.onUpdateFinished();
    }

    @Override
    public void onConsentInfoUpdateFailure(FormError error) {
        manager.onUpdateFinished();
    }
}
