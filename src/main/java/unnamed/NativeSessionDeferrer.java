/*
 * Holds a queue of deferred work and forwards logger and deferral queries to the instance held in
 * parentRef. When parentRef is empty, the queries fall back to EMPTY_LOGGER or false. A native
 * open-session request is logged and then wrapped as an OpenSessionTask that is handed to the same
 * queue.
 */
package unnamed;

import android.util.Log;

import java.util.concurrent.atomic.AtomicReference;

public final class NativeSessionDeferrer {
  public static final Event EMPTY_LOGGER = new Event(4);

  public final Deferred deferredQueue;
  /**
   * Starts as null, so until something stores a parent here each query below answers with its
   * default.
   */
  public final AtomicReference<NativeSessionDeferrer> parentRef = new AtomicReference<>(null);

  public NativeSessionDeferrer(Deferred queue) {

    deferredQueue = queue;
    // At construction the queue is given a callback built around this instance, before any
    // open-session task is queued.
    queue.whenAvailable(new SwitchedCallback(10, this));
  }

  public final Event getLogger() {
    NativeSessionDeferrer parent = parentRef.get();
    // The call is recursive, so a chain of parents resolves to the last one's logger or to
    // EMPTY_LOGGER.
    return parent == null ? EMPTY_LOGGER : parent.getLogger();
  }

  public final boolean isDeferred() {
    NativeSessionDeferrer parent = parentRef.get();
    return parent != null && parent.isDeferred();
  }

  public final boolean isDeferralActive() {
    NativeSessionDeferrer parent = parentRef.get();
    return parent != null && parent.isDeferralActive();
  }

  public final void deferNativeOpenSession(
      String sessionId, long timestamp, SessionData callback) {
    String msg = StringUtils2.concat("Deferring native open session: ", sessionId);
    // Level 2 is Log.VERBOSE, so the message is built on every call but written only when verbose
    // logging is enabled for this tag.
    if (Log.isLoggable("FirebaseCrashlytics", 2)) {
      Log.v("FirebaseCrashlytics", msg, null);
    }
    OpenSessionTask notification = new OpenSessionTask(sessionId, timestamp, callback);
    deferredQueue.whenAvailable(notification);
  }
}
