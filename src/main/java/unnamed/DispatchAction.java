/*
 * Small command object whose kind field selects what accept and invoke do with its single int arg.
 * accept routes arg to a PlayerCallback setter: repeat mode, shuffle mode, playback speed, or
 * volume for any other kind. invoke either updates an ActiveTarget or reports arg to a
 * ConnectionListener. onConnected warns when a connected session already has a controller under
 * arg.
 */
package unnamed;

import android.os.Bundle;

public final class DispatchAction implements ActionHandler, SessionListener, OutputSink
{
    public final int arg;
    public final int kind;

    public DispatchAction(int arg, int kind)
    {
        this.kind = kind;
        this.arg = arg;
    }

    /**
     * Only type is kept; the command and both bundles are dropped, and kind is fixed at 4.
     */
    public DispatchAction(int type, SessionCommand customCommand, Bundle frozen, Bundle args)
    {
        this.kind = 4;
        this.arg = type;
    }

    /**
     * Keeps only type, with kind 0, which invoke treats as an ActiveTarget update.
     */
    public DispatchAction(EventInfo eventInfo, int type, PositionState previous, PositionState current)
    {
        this.kind = 0;
        this.arg = type;
    }
    @Override
    public void onConnected(MediaSessionImpl session)
    {
        if (session.isConnected())
        {
            if (session.controllers.get(this.arg) != null)
            {
                Logger4.logWarning();
            }
        }
    }
    @Override
    public void accept(Object target)
    {
        int kind = this.kind;
        int arg = this.arg;
        switch (kind)
        {
            case 5:
                ((PlayerCallback) target).setRepeatMode(arg);
                break;
            case 6:
                ((PlayerCallback) target).setShuffleMode(arg);
                break;
            case 7:
                ((PlayerCallback) target).setPlaybackSpeed(arg);
                break;
            default:
                ((PlayerCallback) target).setVolume(arg);
        }
    }
    @Override
    public void invoke(Object listener)
    {
        // Kind 2 reports failure; kind 1 and any kind other than 0 or 2 report state.
        switch (this.kind)
        {
            default:
                ConnectionListener connectionListener = (ConnectionListener) listener;
                connectionListener.onState(arg);
                break;
            case 0:
                ActiveTarget activeTarget = (ActiveTarget) ((Target) listener);
                // Reason 1 also flags a pending seek, and the reason is stored either way.
                if (this.arg == 1)
                {
                    activeTarget.seekPending = true;
                }
                activeTarget.reason = this.arg;
                break;
            case 1:
                ConnectionListener connectionListener1 = (ConnectionListener) listener;
                connectionListener1.onState(arg);
                break;
            case 2:
                ConnectionListener connectionListener2 = (ConnectionListener) listener;
                connectionListener2.onFailure(arg);
                break;
        }
    }
}
