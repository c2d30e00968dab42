/*
 * Packs two DataStore callbacks into one single-argument function, chosen by kind. Kind 0 takes a
 * file name and triggers a store read when the name matches the payload file. Any other kind takes
 * a Throwable, passes it to the payload callback, fails the store and closes each waiting request.
 * Both branches return DirectExecutor.INSTANCE.
 */
package unnamed;

import java.io.File;
import java.io.Serializable;
import java.util.concurrent.CancellationException;

public final class DataStoreLambda extends Lambda implements Function1 {
    public final int kind;
    public final Serializable payload;
    public final Object receiver;

    public DataStoreLambda(int kind, Serializable payload, Object receiver) {
        super(1);
        this.kind = kind;
        this.payload = payload;
        this.receiver = receiver;
    }

    @Override
    public final Object invoke(Object errorArg) {
        switch (this.kind) {
            case 0:
                return handleFileEvent((String) errorArg);
            default:
                return handleCompletion(errorArg);
        }
    }

    private DirectExecutor handleFileEvent(String str) {
        DirectExecutor directExecutor = DirectExecutor.INSTANCE;
        // The event counts only when TypefaceConsumer.matches accepts it against the payload
        // file's name; any other name returns at once.
        if (TypefaceConsumer.matches(str, ((File) this.payload).getName())) {
            DataStore dataStore = (DataStore) this.receiver;
            Object readOp = dataStore.read(directExecutor);
            // A read on the direct executor can answer Suspended, meaning it did not finish
            // inline.
            if (readOp instanceof Suspended) {
                // the direct attempt failed, fall back to a blocking one
                PendingWrite pendingWrite = new PendingWrite(dataStore, null, 2);
                // Blocks the current thread on PendingWrite until AppGlobals.blockOn returns.
                Object value = ((ResultBox) AppGlobals.blockOn(EmptyContext.INSTANCE, pendingWrite)).value;
            }
        }
        return directExecutor;
    }

    /**
     * The payload callback sees the throwable before the store is failed with it; a null throwable
     * is passed on unchanged to both.
     */
    private DirectExecutor handleCompletion(Object obj) {
        Throwable th = (Throwable) obj;
        ((Callback) this.payload).invoke(th);
        Holder holder = (Holder) this.receiver;
        Store store = (Store) holder.store;
        store.fail(th, false);
        DirectExecutor directExecutor = DirectExecutor.INSTANCE;
        DirectExecutor result;
        // fail every waiting request until none is left
        do {
            // Each pass takes the current state. A null or Suspended state ends the loop; any
            // other state is treated as a Holder2, whose completion receives a Closed carrying the
            // cause.
            Object currentState = store.current();
            if (currentState instanceof Suspended) {
                currentState = null;
            }
            if (currentState != null) {
                // When no throwable was given, waiters receive a CancellationException instead.
                Throwable cause = th == null
                        ? new CancellationException("DataStore scope was cancelled before updateData could complete")
                        : th;
                ((Holder2) currentState).completion.send(new Closed(cause, false));
                result = directExecutor;
            } else {
                result = null;
            }
        } while (result != null);
        return directExecutor;
    }
}
