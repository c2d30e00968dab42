/*
 * Kind 0 fills an ItemThemeSongView with songs of the device (the first eight music entries of the
 * media store, topped up with the view's samples), then on the main thread draws its rows and
 * tells its listener which song the preview shows as playing (row 1).
 */
package unnamed;

import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import com.elrirel.musicplayer.data.Song;
import com.elrirel.musicplayer.view.ItemThemeSongView;

import java.util.ArrayList;

public final class ItemLoader implements Runnable {
    public final ItemThemeSongView view;
    public final int kind;

    public ItemLoader(ItemThemeSongView view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                ItemThemeSongView view = this.view;
                ArrayList<Song> songs = new ArrayList<>();
                String[] projection = {
                        MediaStore.Audio.Media._ID, MediaStore.Audio.Media.DURATION,
                        MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST};
                try (Cursor cursor = view.getContext().getContentResolver().query(
                        MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection,
                        MediaStore.Audio.Media.IS_MUSIC + " != 0", null, MediaStore.Audio.Media.TITLE)) {
                    while (cursor != null && cursor.moveToNext() && songs.size() < 8) {
                        songs.add(new Song(cursor.getLong(0), cursor.getLong(1), cursor.getString(2), cursor.getString(3)));
                    }
                } catch (Exception e) {
                    Logger.logError(e);
                }
                new Handler(Looper.getMainLooper()).post(() -> {
                    view.songs = songs;
                    // Fewer than eight device songs are topped up with the view's samples.
                    view.fillSampleSongs();
                    view.bindItems();
                    ThemeSongListener listener = view.listener;
                    if (listener != null) {
                        listener.onSongChanged((Song) view.songs.get(1));
                    }
                });
                return;
            }
        }
    }
}
