package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.net.Uri;
import android.os.Build;

import androidx.activity.result.IntentSenderRequest;
import androidx.fragment.app.FragmentManager;

import com.elrirel.musicplayer.data.Song;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Deletes songs from the device. From Android 11 the media store asks the user first:
 * createDeleteRequest builds that request for the caller's launcher (null when no song has a uri).
 * Below that, delete shows DeleteSongsDialog, whose OK removes the files and their media store
 * rows through deleteNow.
 */
public final class PlaylistAction {
    public final Context context;
    public final ArrayList songs = new ArrayList();

    public PlaylistAction(Context context, Song song) {
        this.context = context;
        this.songs.add(song);
    }

    public PlaylistAction(Context context, List songs) {
        this.context = context;
        this.songs.addAll(songs);
    }

    public final ArrayList uris() {
        ArrayList uris = new ArrayList();
        for (Object song : songs) {
            Uri uri = MediaUtils.getAudioItemUri(context, ((Song) song).id);
            if (uri != null) {
                uris.add(uri);
            }
        }
        return uris;
    }

    public final IntentSenderRequest createDeleteRequest() {
        ArrayList uris = uris();
        if (uris.isEmpty() || Build.VERSION.SDK_INT < 30) {
            return null;
        }
        PendingIntent pendingIntent = android.provider.MediaStore.createDeleteRequest(context.getContentResolver(), uris);
        return new IntentSenderRequest.Builder(pendingIntent.getIntentSender()).build();
    }

    public final void delete(FragmentManager fragmentManager) {
        long[] ids = new long[songs.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = ((Song) songs.get(i)).id;
        }
        DeleteSongsDialog.newInstance(ids).show(fragmentManager, "Dialog_Delete");
    }

    /**
     * Removes each song's file and media store row; returns how many rows went.
     */
    public final int deleteNow() {
        int deleted = 0;
        MediaSongRepository repository = new MediaSongRepository(context);
        for (Object item : songs) {
            Song song = (Song) item;
            String path = repository.getSongPath(song.id);
            Uri uri = MediaUtils.getAudioItemUri(context, song.id);
            if (uri != null) {
                deleted += context.getContentResolver().delete(uri, null, null);
            }
            if (path != null) {
                new File(path).delete();
            }
        }
        return deleted;
    }
}
