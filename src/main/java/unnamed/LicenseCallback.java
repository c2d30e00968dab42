/*
 * Hears the end of the privacy options form opened from Settings; a form that could not be shown
 * is reported in a toast.
 */
package unnamed;

import android.app.Activity;
import android.widget.Toast;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

public final class LicenseCallback implements ConsentForm.OnConsentFormDismissedListener {

    public final ConsentManager manager;
    public final Activity activity;

    public LicenseCallback(ConsentManager manager, Activity activity) {
        this.manager = manager;
        this.activity = activity;
    }

    @Override
    public void onConsentFormDismissed(FormError error) {
        if (error != null && !activity.isFinishing() && !activity.isDestroyed()) {
            Toast.makeText(activity, error.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
