/*
 * The app's side of ad consent, one per process. Callers queue a PendingConsentRequest and the
 * first of them starts the consent information update; when the update ends, either way,
 * ConsentResultListener runs every queued request.
 */
package unnamed;

import android.content.Context;

import com.google.android.ump.UserMessagingPlatform;

import java.util.ArrayList;
import java.util.List;

public final class ConsentManager {

    public static ConsentManager instance;

    public final Context context;
    public final Object consentInfo;
    public final List<PendingConsentRequest> pendingRequests = new ArrayList<>();
    public boolean updating;

    public ConsentManager(Context context) {
        this.context = context;
        consentInfo = UserMessagingPlatform.getConsentInformation(context);
    }

    public static synchronized ConsentManager getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new ConsentManager(context.getApplicationContext());
        }
        return instance;
    }

    /** Ends an update: the queue is emptied under its lock, then each request runs. */
    public void onUpdateFinished() {
        ArrayList<PendingConsentRequest> requests;
        synchronized (pendingRequests) {
            updating = false;
            requests = new ArrayList<>(pendingRequests);
            pendingRequests.clear();
        }
        for (PendingConsentRequest request : requests) {
            request.run();
        }
    }
}
