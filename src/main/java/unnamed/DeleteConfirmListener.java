/*
 * Acts as both the OK button's listener and the task it starts, so a tap ends up in
 * PlaylistAction.deleteNow.
 */
package unnamed;

import android.content.DialogInterface;

/**
 * OK of DeleteSongsDialog: deletes the songs on a worker thread.
 */
public final class DeleteConfirmListener implements DialogInterface.OnClickListener, Runnable {
    public final PlaylistAction action;

    public DeleteConfirmListener(PlaylistAction action) {
        this.action = action;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // A new thread for each tap keeps the deletion off the UI thread.
        new Thread(this).start();
    }

    @Override
    public final void run() {
        action.deleteNow();
    }
}
