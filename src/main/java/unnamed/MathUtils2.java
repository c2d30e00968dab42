package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import com.elrirel.musicplayer.activity.ReviewSongsActivity;
import com.elrirel.musicplayer.data.Song;

/**
 * The go-to-album and go-to-artist options of a song's menu: the song's album or artist is read
 * from the media store and its songs are opened in ReviewSongsActivity (type 10 album, 11 artist).
 */
public final class MathUtils2 {

    public static void openAlbum(Context context, Song song) {
        open(context, song, "album_id", "album", 10L);
    }

    public static void openArtist(Context context, Song song) {
        open(context, song, "artist_id", "artist", 11L);
    }

    public static void open(Context context, Song song, String idColumn, String nameColumn, long type) {
        Uri uri = Build.VERSION.SDK_INT >= 29 ? MediaStore.Audio.Media.getContentUri("external")
                : MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        Cursor cursor = context.getContentResolver().query(uri, new String[]{idColumn, nameColumn},
                "_id =?", new String[]{String.valueOf(song.id)}, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                long id = cursor.getLong(0);
                String name = cursor.getString(1);
                ReviewSongsActivity.launch(context, type, id, name, null);
            }
            cursor.close();
        }
    }
}
