/*
 * Deferred action that, when run through a, takes owner.i, calls w on it and then hands the stored
 * argument to its t. Kind 0 sends it to V as an int, and every other kind sends the full long to
 * N.
 */
package unnamed;

public final class DeferredCall implements m42 {
    public final int kind;
    public final n42 owner;
    public final long argument;

    public DeferredCall(n42 owner, long argument, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.argument = argument;
    }

    @Override
    public final void a(z22 callback2) {
        int kind = this.kind;
        long argument = this.argument;
        n42 owner = this.owner;
        switch (kind) {
            case 0:
                s32 sendID = owner.i;
                sendID.w();
                // The int cast keeps only the low 32 bits, so 4294967297L arrives as 1.
                sendID.t.V((int) argument);
                return;
            default:
                s32 sendNG = owner.i;
                sendNG.w();
                sendNG.t.N(argument);
                return;
        }
    }
}
