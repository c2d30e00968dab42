/*
 * The in-app review state shared by the whole process: the review manager and the review info it
 * returned, whether a request is in flight, whether the review flow has been shown, and when the
 * info was obtained. nextRequestTime mirrors the "libary_review_next_request_time" preference.
 */
package unnamed;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;

public final class ReviewState {
    /** Review info older than one request step (one day) is dropped and asked for again. */
    public static final long INFO_LIFETIME = 86400000L;
    public static ReviewState instance;
    public static long nextRequestTime;
    public boolean requesting;
    public boolean done;
    public ReviewInfo reviewInfo;
    public ReviewManager manager;
    /** When reviewInfo was obtained; 0 while there is none. */
    public long reviewFlowTime;

    public final boolean isExpired() {
        return this.reviewFlowTime != 0L && System.currentTimeMillis() - this.reviewFlowTime >= INFO_LIFETIME;
    }
}
