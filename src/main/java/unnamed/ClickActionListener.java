package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.elrirel.musicplayer.R;
import com.elrirel.musicplayer.activity.PlayListPlayActivity;

import java.util.ArrayList;

/**
 * One listener shared by several dialog buttons. action 0 hands off the n0 list, 1 toggles
 * shuffle, 2 runs pm.o(), and any other value opens the playlist player.
 */
public final class ClickActionListener implements View.OnClickListener {

    public final int action;
    public final bl2 owner;

    public ClickActionListener(bl2 dialog, int action) {
        this.action = action;
        this.owner = dialog;
    }

    @Override
    public final void onClick(View v) {
        int ac = action;
        bl2 dialog = owner;
        switch (ac) {
            case 0:

                sl0.c(dialog.f(), (ArrayList) dialog.n0.i);
                return;
            case 1:

                PlayerQueue pm = PlayerQueue.getInstance(dialog.f());
                // pm.g is the current shuffle flag; the icon is set to the mode just switched to.
                if (pm.shuffle) {
                    pm.setShuffle(false);
                    dialog.m0.setImageResource(R.drawable.ic_in_order);

                } else {
                    pm.setShuffle(true);
                    dialog.m0.setImageResource(R.drawable.ic_shuffle);

                }
                BaseActivity mainActivity = dialog.d();
                // Only a PlayerBaseActivity host is told to refresh after the toggle.
                if (mainActivity instanceof PlayerBaseActivity) {
                    ((PlayerBaseActivity) mainActivity).refreshShuffleState();
                }

                return;
            case 2:

                pm = PlayerQueue.getInstance(dialog.f());
                pm.playRandom();
                Toast.makeText(dialog.f(), dialog.j(R.string.play_song_random), Toast.LENGTH_SHORT).show();
                return;
            default:

                // With no host activity nothing is started, but the dialog is still closed by S
                // below.
                Context context = dialog.d();
                if (context != null) {

                    String mode = "mode_playlist";
                    // "mode_playlist" is stored as false before the playlist screen is launched.
                    SettingsStore.getInstance(dialog.f()).putBoolean(mode, false);

                    Intent intent = new Intent(dialog.f(), PlayListPlayActivity.class);
                    context.startActivity(intent);
                }
                Dialog dg = dialog.g0;
                if (dg instanceof ot) {
                    ot mg = (ot) dg;
                    // mg.g is created first if absent so its field can be read.
                    if (mg.g == null) {
                        mg.f();

                    }
                    boolean bl = mg.g.J;
                }

                boolean bl = false;
                dialog.S(bl, false);
                return;
        }

    }
}
