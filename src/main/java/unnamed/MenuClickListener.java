/*
 * The buttons of a selection menu (MenuView), passed on to its MenuItemListener as actions:
 * 0 show the hidden songs again (20), 1 play in random order (19), 2 play (8), 3 play next (9),
 * 4 the other actions, picked from a popup: add to queue (10), delete from the device (11, songs
 * menus: types 1 and 2), share (12), add to playlist (14), as the list screens read them.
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
                if (menuView.menuType <= 2) {
                    popup.getMenu().add(0, 11, 1, R.string.menu_delete_from_device);
                }
                popup.getMenu().add(0, 12, 2, R.string.share);
                popup.getMenu().add(0, 14, 3, R.string.menu_add_to_playlist);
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
