/*
 * Consumer that forwards one event to a z52 listener, passing info.b, info.c cast to t52, the
 * callback and the extra value; a kind of 0 calls the listener's s method, and any other kind
 * calls p.
 */
package unnamed;

public final class ConsumerDispatcher implements z70 {
    public final he info;
    public final mt1 callback;
    public final e22 extra;
    public final int kind;

    public ConsumerDispatcher(he info, mt1 callback, e22 extra, int kind) {
        this.kind = kind;
        this.info = info;
        this.callback = callback;
        this.extra = extra;
    }

    @Override
    public final void accept(Object o) {
        // Any argument that is not a z52 fails here with ClassCastException.
        z52 listener = (z52)o;
        switch(this.kind) {
            case 0: {
                listener.s(this.info.b, ((t52) this.info.c), this.callback, this.extra);
                break;
            }
            default: {
                listener.p(this.info.b, ((t52) this.info.c), this.callback, this.extra);
                break;
            }
        }
    }
}
