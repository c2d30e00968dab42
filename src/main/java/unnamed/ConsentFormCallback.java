/*
 * Hears the end of the consent form at HomeActivity's start (shown, or not needed) and goes on to
 * the battery-optimisation check.
 */
package unnamed;

import com.elrirel.musicplayer.activity.HomeActivity;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

public final class ConsentFormCallback implements ConsentForm.OnConsentFormDismissedListener {

    public final HomeActivity activity;

    public ConsentFormCallback(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConsentFormDismissed(FormError error) {
        activity.showBatteryIssueDialog();
    }
}
