/*
 * Extends ResultListener with a callback taking a yq1 and LifecycleEvent.
 */
package unnamed;

public interface ReviewCallback extends ResultListener {
    void onReviewResult(yq1 lifecycleOwner, LifecycleEvent lifecycleEvent);
}
