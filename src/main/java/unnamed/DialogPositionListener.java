/*
 * Runs after a dialog about one home tab closed with a change. Kind 6: the sort of tab type
 * position changed, so the home screen's visible tab reloads (event 4, without the spinner).
 */
package unnamed;

import com.elrirel.musicplayer.activity.HomeActivity;

public final class DialogPositionListener implements Runnable {
    public final int position;
    public final int kind;
    public final Object target;

    public DialogPositionListener(int position, int kind, Object target) {
        this.position = position;
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            default -> ((HomeActivity) target).onServiceEvent(4);
        }
    }
}
