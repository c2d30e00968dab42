/*
 * Runnable that applies a PlaylistRequest's items to a session's player, then optionally prepares
 * or rewinds it and starts playback, and finally hands the ControllerCallback2 to the session. It
 * reaches the PlayerSession through the LegacySessionStub held by the StubRef and checks the
 * application thread before touching the player. Each player call is guarded by isCommandAvailable
 * with a numeric command code.
 */
package unnamed;

public final class PlaybackUpdateTask implements Runnable {
    public final StubRef holder;
    public final PlaylistRequest listener;
    public final boolean restart;
    public final boolean play;
    public final ControllerCallback2 options;

    public PlaybackUpdateTask(StubRef stubRef, PlaylistRequest playlistRequest, boolean z, boolean z2, ControllerCallback2 controllerCallback2) {
        this.holder = stubRef;
        this.listener = playlistRequest;
        this.restart = z;
        this.play = z2;
        this.options = controllerCallback2;
    }

    @Override
    public final void run() {
        PlayerSession session = ((LegacySessionStub) this.holder.stub).session;
        session.checkApplicationThread();
        WrappedPlayer player = session.player;
        AppUtils.applyPlaybackItems(player, this.listener);
        int state = player.getPlaybackState();
        // With restart set, state 1 leads to prepare and state 4 to seekToDefaultPosition; the
        // player is left as it is in any other state.
        if (this.restart) {
            if (state == 1) {
                if (player.isCommandAvailable(2)) {
                    player.prepare();
                }
            } else if (state == 4 && player.isCommandAvailable(4)) {
                player.seekToDefaultPosition();
            }
        }
        boolean play = this.play;
        if (play && player.isCommandAvailable(1)) {
            player.play();
        }
        // Builds a flag set holding 31 and 2, plus 1 only when play is true.
        IntFlagSet intFlagSet = new IntFlagSet();
        int[] commands = {31, 2};
        intFlagSet.flags.addAll(commands);
        intFlagSet.addIf(1, play);
        intFlagSet.build();
        session.handlePlayRequest(this.options);
    }
}
