/*
 * A request that waits for the consent information update. When it runs and consent allows ads,
 * its callback runs once: adsStarted is shared with the caller, so whichever of the two sees it
 * false first is the one that starts the ads.
 */
package unnamed;

import com.google.android.ump.ConsentInformation;

import java.util.concurrent.atomic.AtomicBoolean;

public final class PendingConsentRequest implements Runnable {

    public final ConsentManager manager;
    public final AtomicBoolean adsStarted;
    public final Runnable callback;

    public PendingConsentRequest(ConsentManager manager, AtomicBoolean adsStarted, Runnable callback) {
        this.manager = manager;
        this.adsStarted = adsStarted;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (((ConsentInformation) manager.consentInfo).canRequestAds() && !adsStarted.getAndSet(true)) {
            callback.run();
        }
    }
}
