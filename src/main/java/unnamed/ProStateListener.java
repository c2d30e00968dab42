/*
 * Hears the outcome of the PRO purchase screen: ReviewPro's REVIEW_PRO receiver calls it when the
 * screen closes after a completed purchase.
 */
package unnamed;

public interface ProStateListener {
    void onProChanged(boolean isPro);
}
