/*
 * Message that can be sent only once to an internal player. send normally posts it to the player's
 * handler. If the player is released or its playback thread is dead, send logs a warning and calls
 * markDelivered instead, which wakes any waiters.
 */
package unnamed;

import android.os.Looper;

public final class PlayerMessage2 {
    public final MessageTarget target;
    public final InternalPlayer internalPlayer;
    public final Looper looper;
    public boolean sent;
    public Object payload;
    public int messageType;

    public PlayerMessage2(InternalPlayer exoPlayerImplInternal, MessageTarget messageTarget, Clock systemClock, int i, Looper looper2) {
        this.internalPlayer = exoPlayerImplInternal;
        this.target = messageTarget;
        this.looper = looper2;
    }

    public final synchronized void markDelivered(boolean z) {
        // Wakes every thread waiting on this object's monitor; the boolean argument is not read.
        notifyAll();
    }

    public final void send() {
        Preconditions.checkState(!sent);
        this.sent = true;
        InternalPlayer exoPlayerImplInternal = this.internalPlayer;
        if (exoPlayerImplInternal.released || !exoPlayerImplInternal.playbackHandler.getThread().isAlive()) {
            CoroutineScopeFactory.w("ExoPlayerImplInternal", "Ignoring messages sent after release.");
            markDelivered(false);
        } else {
            exoPlayerImplInternal.handler.obtainMessage(14, this).sendToTarget();
        }
    }
}
