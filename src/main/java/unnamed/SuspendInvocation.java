/*
 * Continuation for resuming a SuspendingTask: invokeSuspend stores the resumed value, sets the
 * label's sign bit, and re-enters execute with itself as continuation.
 */
package unnamed;

public final class SuspendInvocation extends Continuation2 {
    public SuspendingTask receiver;
    public TaskScope scope;
    public Object result;
    public int label;
    public boolean resumed;
    public final SuspendingTask function;

    public SuspendInvocation(SuspendingTask receiver, Continuation2 completion) {
        super(completion);
        this.function = receiver;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        // Sign bit marks the continuation as being resumed.
        this.label |= Integer.MIN_VALUE;
        // Whatever execute returns is passed through unchanged.
        return this.function.execute(null, this);
    }
}
