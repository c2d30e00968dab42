/*
 * ChannelSender subclass whose isDone answer is fixed once, in the constructor, and whose cancel
 * passes UnitValue.a to L. The constructor reads its own state object through Unsafe at offset
 * ChannelSender.a. When that state is a vz, it follows l() from link to link.
 */
package unnamed;

import sun.misc.Unsafe;

public class CompletableTask extends ChannelSender {
    public final boolean terminal;

    public CompletableTask() {
        super(true);
        H(null);
        Unsafe unsafe = bh.a;
        long offset = ChannelSender.a;
        uz state = (uz) unsafe.getObjectVolatile(this, offset);

        cl1 fatal = null;
        if (state instanceof vz) {
            fatal = (vz) state;
        }

        boolean cancel = false;
        if (fatal != null) {
            ChannelSender t = fatal.l();
            // The walk ends with terminal true at the first sender that reports done, or with
            // false at the first one whose state is not a vz.
            while (true) {
                if (t.isDone()) {
                    cancel = true;
                    break;
                }
                uz iface = (uz) bh.a.getObjectVolatile(t, offset);
                cl1 err = null;
                if (iface instanceof vz) {
                    err = (vz) iface;
                }
                if (err == null) {
                    break;
                }
                t = err.l();
            }
        }
        terminal = cancel;
    }

    @Override
    public final boolean isDone() {
        return this.terminal;
    }

    @Override
    public final boolean isCancellable() {
        return true;
    }

    public final void cancel() {
        this.L(UnitValue.a);
    }

}
