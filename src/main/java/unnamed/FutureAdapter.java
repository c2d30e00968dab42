/*
 * Bridges an owner future to one of two work sources, chosen by the constructor: mode 0 wraps a
 * SwitchedTask and mode 1 wraps a Callable. compute runs the source, and onSuccess and onError
 * forward an outcome into the owner. checkDone reports whether the owner has completed, and
 * describe returns the source's toString. Every method switches on mode, but the two modes behave
 * differently only in compute, describe and onSuccess.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class FutureAdapter extends AbstractFuture {
    public final int mode;
    public final CallbackOwner owner;
    public final Object source;

    public FutureAdapter(CallbackOwner trackSelector, SwitchedTask switchedTask) {
        this.mode = 0;
        this.owner = trackSelector;
        this.source = switchedTask;
    }

    @Override
    public final void onError(Throwable th) {
        int i = this.mode;
        SettableFuture settableFuture = this.owner;
        switch (i) {
            case 0:
                settableFuture.setException(th);
                return;
            default:
                settableFuture.setException(th);
                return;
        }
    }

    @Override
    public final void onSuccess(Object obj) {
        int i = this.mode;
        SettableFuture settableFuture = this.owner;
        switch (i) {
            case 0:
                // Mode 0 results must be PendingResult instances, while mode 1 results go to
                // setValue as plain Objects.
                settableFuture.setResult((PendingResult) obj);
                return;
            default:
                settableFuture.setValue(obj);
                return;
        }
    }

    @Override
    public final boolean checkDone() {
        int i = this.mode;
        SettableFuture settableFuture = this.owner;
        switch (i) {
            case 0:
                boolean isDone = settableFuture.isDone();
                return isDone;
            default:
                isDone = settableFuture.isDone();
                return isDone;
        }
    }

    @Override
    public final Object compute() throws Exception {
        int i = this.mode;
        Object obj = this.source;
        switch (i) {
            case 0:
                SwitchedTask task = (SwitchedTask) obj;
                // Calls primary, cast to DecorViewWrapper, with secondary cast to ControllerInfo;
                // a wrong type in either slot throws ClassCastException.
                return ((DecorViewWrapper) task.primary).resolve((ControllerInfo) task.secondary);
            default:
                return ((Callable) obj).call();
        }
    }

    @Override
    public final String describe() {
        int i = this.mode;
        Object obj = this.source;
        switch (i) {
            case 0:
                return ((SwitchedTask) obj).toString();
            default:
                return ((Callable) obj).toString();
        }
    }

    public FutureAdapter(CallbackOwner callbackOwner, Callable callable) {
        this.mode = 1;
        this.owner = callbackOwner;
        // getClass() on a null callable throws NullPointerException here, so a null source fails
        // at construction rather than later in compute.
        callable.getClass();
        this.source = callable;
    }
}
