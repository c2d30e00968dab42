/*
 * The buttons of a selection menu (MenuView), passed on to its MenuItemListener as actions:
 * 0 show the hidden songs again (20), 1 play in random order (19), 2 play (8), 3 play next (9),
 * 4 the other actions, picked from a popup: add to queue (10), hide (12), share (14).
 */
package unnamed;

import android.view.View;
import android.widget.PopupMenu;

import com.elrirel.musicplayer.R;
import com.elrirel.musicplayer.view.MenuView;

public final class MenuClickListener implements View.OnClickListener {
    public final MenuView menuView;
    public final int kind;

    public MenuClickListener(MenuView menuView, int kind) {
        this.menuView = menuView;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0 -> send(20);
            case 1 -> send(19);
            case 2 -> send(8);
            case 3 -> send(9);
            default -> {
                PopupMenu popup = new PopupMenu(view.getContext(), view);
                popup.getMenu().add(0, 10, 0, R.string.add_to_queue);
                popup.getMenu().add(0, 12, 1, R.string.hide);
                popup.getMenu().add(0, 14, 2, R.string.share);
                popup.setOnMenuItemClickListener(item -> {
                    send(item.getItemId());
                    return true;
                });
                popup.show();
            }
        }
    }

    public void send(int code) {
        if (menuView.menuItemListener != null) {
            menuView.menuItemListener.navigateTo(code);
        }
    }
}
