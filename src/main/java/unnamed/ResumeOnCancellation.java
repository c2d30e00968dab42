/*
 * Resumes the held continuation with UnitValue.a whenever onCancelled fires, ignoring the cause,
 * and reports itself as not cancellable.
 */
package unnamed;

public final class ResumeOnCancellation extends cl1 {
    public final Player continuation;

    public ResumeOnCancellation(Player player) {
        this.continuation = player;
    }

    @Override // unnamed.cl1
    public final boolean isCancellable() {
        return false;
    }

    @Override // unnamed.cl1
    public final void onCancelled(Throwable cause) {
        this.continuation.resumeWith(UnitValue.a);
    }
}
