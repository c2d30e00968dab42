package unnamed;

import android.content.Context;

import com.elrirel.musicplayer.R;
import com.elrirel.musicplayer.data.Song;

import java.util.ArrayList;

/**
 * A song's option menu in the list screens (songs of one source, a playlist, the play queue, the
 * songs tab): share, delete, edit tags, set as ringtone, info, play next, add to queue, go to the
 * album or the artist, and hide, or show again in the hidden folder. An option's code is its
 * action + 1, as CollectionUtils2 reads it (optionFor); the picked code goes to listener. The songs
 * tab's handler (MenuActionHandler) reads code 9 as add to playlist, the screens' (SongActionTask)
 * as song info.
 */
public final class SongMenu {

    public static void show(Context context, boolean hiddenFolder, Song song, long type, Frame listener) {
        ArrayList<MenuOption> list = new ArrayList<MenuOption>();
        list.add(new MenuOption(0, context.getString(R.string.menu_share), 2));
        list.add(new MenuOption(0, context.getString(R.string.menu_delete_from_device), 6));
        list.add(new MenuOption(0, context.getString(R.string.menu_edit_tags), 7));
        list.add(new MenuOption(0, context.getString(R.string.menu_set_ringtone), 8));
        list.add(new MenuOption(0, context.getString(listener instanceof MenuActionHandler
                ? R.string.menu_add_to_playlist : R.string.menu_song_info), 9));
        list.add(new MenuOption(0, context.getString(R.string.menu_play_next), 10));
        list.add(new MenuOption(0, context.getString(R.string.menu_add_to_queue), 11));
        if (type != 10L) {
            list.add(new MenuOption(0, context.getString(R.string.menu_go_to_album), 12));
        }
        if (type != 11L) {
            list.add(new MenuOption(0, context.getString(R.string.menu_go_to_artist), 13));
        }
        if (hiddenFolder) {
            list.add(new MenuOption(0, context.getString(R.string.menu_show_song), 25));
        } else {
            list.add(new MenuOption(0, context.getString(R.string.menu_hide_song), 24));
        }
        FrameBuffer frame = new FrameBuffer();
        frame.startTime = song.id;
        frame.name = song.title;
        frame.reason = song.artist;
        frame.addFrames(list);
        frame.header = listener;
        new PlayerHelper(context, frame, 0).show();
    }

    public static int optionFor(int code) {
        return CollectionUtils2.menuIndex(code);
    }
}
