/*
 * Continuation for a suspended call into body: each resume stores the value in result, sets the
 * sign bit of label and calls body.collect again with this continuation.
 */
package unnamed;

public final class SuspendingCall extends Continuation2 {
    public final SuspendSource body;

    public Object receiver;
    public SuspendSource function;
    public Completion completion;
    public Object result;

    public int label;

    public SuspendingCall(SuspendSource source, Continuation2 continuation2) {
        super(continuation2);
        this.body = source;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.body.collect(null, this);
    }
}
