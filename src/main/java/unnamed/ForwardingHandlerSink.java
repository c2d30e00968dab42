/*
 * Reference that pairs a key with its SessionManager. When postOnHandler is called, it runs a
 * TaskRunnable3 built around this object on the manager's handler.
 */
package unnamed;

import android.os.Handler;

public final class ForwardingHandlerSink implements SessionReference {
    public DrmSessionHandle listener;
    public final CacheKey callback;
    public boolean isReleased;
    public final SessionManager owner;

    public ForwardingHandlerSink(SessionManager owner, CacheKey callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void postOnHandler() {
        Handler handler = this.owner.handler;
        // getClass() forces a NullPointerException right here if the manager's handler is null.
        handler.getClass();
        HandlerUtil.runOnHandler(handler, new TaskRunnable3(24, this));
    }
}
