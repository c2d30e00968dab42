/*
 * Completion of an in-app review task. Kind 0 is the request for review info: on success the info
 * and the time it came are kept for the flow to be launched later. Kind 1 is the launched review
 * flow: the info is used up and the review is marked done. Either way the request is over.
 */
package unnamed;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;

public final class ReviewCompleteListener implements OnCompleteListener {
    public final ReviewState state;
    public final int kind;

    public ReviewCompleteListener(ReviewState state, int kind) {
        this.state = state;
        this.kind = kind;
    }

    @Override
    public final void onComplete(Task task) {
        ReviewState state = this.state;
        state.requesting = false;
        if (this.kind == 0) {
            if (task.isSuccessful()) {
                state.reviewInfo = (ReviewInfo) task.getResult();
                state.reviewFlowTime = System.currentTimeMillis();
            }
            return;
        }
        state.reviewInfo = null;
        state.reviewFlowTime = 0L;
        state.done = true;
    }
}
