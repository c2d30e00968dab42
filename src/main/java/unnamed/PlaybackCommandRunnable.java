/*
 * Runs one player command for a controller against the session held by holder.i, chosen by the
 * command id fixed at construction. Every branch except 6 first calls session.w() and then acts on
 * the session's player field t. Branch 6 calls the session's h with the controller and true.
 * Branch 1 acts only when S0() is non-null: it calls t(controller) and then ik4.v with an a53 of
 * code -6. Branch 0 and the default call J only when the player is non-null and M0(1) returns
 * true, and branch 0 may hand off to bp3.y instead.
 */
package unnamed;

public final class PlaybackCommandRunnable implements m42 {
    public final n42 holder;
    public final int commandId;

    public PlaybackCommandRunnable(n42 holder, int commandId) {
        this.commandId = commandId;
        this.holder = holder;
    }

    /**
     * This overload always sets command id 1 and stores only the holder.
     */
    public PlaybackCommandRunnable(n42 holder, gr2 marker) {
        this.commandId = 1;
        this.holder = holder;
    }

    @Override
    public final void a(z22 controller) {
        PlaybackCommandRunnable runnable = this;
        switch(runnable.commandId) {
            case 0: {
                s32 session = runnable.holder.i;
                session.w();
                zk2 player = session.t;
                // When bp3.P accepts the player together with session.p, bp3.y handles it and J is
                // not reached.
                if(bp3.P(player, session.p)) {
                    bp3.y(player);
                    break;
                }
                // A null player counts as unavailable, so J is never called on null.
                boolean available = player == null ? false : player.M0(1);
                if(available) {
                    player.J();
                }
                break;
            }
            case 1: {
                s32 session = runnable.holder.i;
                session.w();
                if(session.t.S0() != null) {
                    w22 connector = session.e;
                    session.t(controller);
                    // Throws NullPointerException if the session's e field is null, before ik4.v
                    // runs.
                    connector.getClass();
                    ik4.v(new a53(-6));
                    break;
                }
                break;
            }
            case 2: {
                s32 session = runnable.holder.i;
                session.w();
                session.t.R();
                break;
            }
            case 3: {
                s32 session = runnable.holder.i;
                session.w();
                session.t.y();
                break;
            }
            case 4: {
                s32 session = runnable.holder.i;
                session.w();
                session.t.D0();
                break;
            }
            case 5: {
                s32 session = runnable.holder.i;
                session.w();
                session.t.F0();
                break;
            }
            case 6: {
                runnable.holder.i.h(controller, true);
                break;
            }
            case 7: {
                s32 session = runnable.holder.i;
                session.w();
                session.t.b();
                break;
            }
            case 8: {
                s32 session = runnable.holder.i;
                session.w();
                session.t.stop();
                break;
            }
            case 9: {
                s32 session = runnable.holder.i;
                session.w();
                session.t.a0();
                break;
            }
            case 10: {
                s32 session = runnable.holder.i;
                session.w();
                session.t.E0();
                break;
            }
            default: {
                s32 session = runnable.holder.i;
                session.w();
                zk2 player = session.t;
                String ignored = bp3.a;
                // Unlike branch 0, this branch skips the bp3.P check and goes straight to the
                // M0(1) guard.
                boolean available = player == null ? false : player.M0(1);
                if(available) {
                    player.J();
                }
                break;
            }
        }
    }
}
