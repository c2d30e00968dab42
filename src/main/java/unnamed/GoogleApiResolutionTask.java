/*
 * Starts the stored resolution intent for a result with request code 2 on the given
 * GoogleApiActivity; with a null intent, startResolution does nothing.
 */
package unnamed;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiActivity;

public final class GoogleApiResolutionTask extends ResolutionRedirect {
    public final GoogleApiActivity activity;
    public final Intent intent;

    public GoogleApiResolutionTask(Intent intent, GoogleApiActivity activity) {
        this.intent = intent;
        this.activity = activity;
    }

    @Override
    public final void startResolution() {
        Intent intent = this.intent;
        if (intent != null) {
            this.activity.startActivityForResult(intent, 2);
        }
    }
}
