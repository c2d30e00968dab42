/*
 * A click on one of the two buttons of a ButtonAction strip (0 play, 1 shuffle), passed on to the
 * strip's listener if one is set.
 */
package unnamed;

import android.view.View;

import com.elrirel.musicplayer.view.ButtonAction;

public final class ActionClickListener implements View.OnClickListener {
    public final ButtonAction owner;
    public final int button;

    public ActionClickListener(ButtonAction owner, int button) {
        this.owner = owner;
        this.button = button;
    }

    @Override
    public void onClick(View view) {
        if (owner.listener != null) {
            owner.listener.onAction(button);
        }
    }
}
