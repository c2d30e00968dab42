/*
 * Completion handler that resumes an awaiting continuation from its job's final state. A failed
 * state resumes with a failure built from its cause; any other state is unboxed and resumed as a
 * value.
 */
package unnamed;

public final class ResumeOnCancel extends CompletionNode {

    public final AwaitContinuation continuation;

    public ResumeOnCancel(AwaitContinuation continuation) {
        this.continuation = continuation;
    }

    @Override
    public final boolean isOnCancelling() {
        return false;
    }

    @Override
    public final void onCancelled(Throwable cause) {
        Object state = getJob().getState();
        Player player = this.continuation;
        if (state instanceof ExceptionWrapper) {
            player.resumeWith(FabTransformationCallback.createFailure(((ExceptionWrapper) state).cause));
        } else {
            player.resumeWith(ContextValidator.unbox(state));
        }
    }
}
