/*
 * Shares songs in two steps over one BlacklistStore. Type 0 turns the store's song ids into
 * distinct audio item URIs, saves them in state.shareUris and posts a type 1 task to the main
 * looper. Any other type reads those URIs and starts the share. The second step therefore depends
 * on shareUris having been filled by the first.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.elrirel.musicplayer.data.Song;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import np.NPFog;

public final class ShareTask implements Runnable {
    public final int type;
    public final BlacklistStore state;

    public ShareTask(BlacklistStore state, int type) {
        this.type = type;
        this.state = state;
    }

    @Override
    public final void run() {
        int i = type;
        BlacklistStore state = this.state;
        switch (i) {
            case 0: {
                Context context = (Context) state.context;
                MediaSongRepository mediaSongRepository = new MediaSongRepository(context);
                final List<Song> songs = mediaSongRepository.toSongs((ArrayList<Long>) state.songIds);
                if (!songs.isEmpty()) {
                    // A HashSet drops duplicate URIs, so their order is not kept.
                    HashSet hashSet = new HashSet();
                    for (Song song : songs) {
                        Uri audioItemUri = MediaUtils.getAudioItemUri(context, song.id);
                        if (audioItemUri != null) {
                            hashSet.add(audioItemUri);
                        }
                    }
                    // When no song yields a URI, nothing is posted and no share happens.
                    if (!hashSet.isEmpty()) {
                        state.shareUris = new ArrayList(hashSet);
                        // Posting to the main looper runs the toast and activity start on the main
                        // thread.
                        new Handler(Looper.getMainLooper()).post(new ShareTask(state, 1));
                        return;
                    }
                    return;
                }
                return;
            }
            default: {
                Context context2 = (Context) state.context;
                // Several URIs go through shareMultiple, while exactly one uses a single SEND
                // intent.
                if (((ArrayList) state.shareUris).size() > 1) {
                    // Caps the share at 500 items, for example 620 URIs share the first 500 and
                    // show a toast.
                    if (((ArrayList) state.shareUris).size() > 500) {
                        ArrayList arrayList = new ArrayList(((ArrayList) state.shareUris).subList(0, 500));
                        state.shareMultiple(arrayList);
                        Toast.makeText(context2, context2.getString(NPFog.d(2127868794)), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    state.shareMultiple((ArrayList) state.shareUris);
                    return;
                }
                // Index 0 exists because the first step only posts when the URI set is non-empty.
                Uri uri = (Uri) ((ArrayList) state.shareUris).get(0);
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("audio/*");
                // The receiving app gets read access to the content URI it is handed.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.putExtra("android.intent.extra.STREAM", uri);
                Intent shareIntent = Intent.createChooser(intent, "Share audio");
                context2.startActivity(shareIntent);
                return;
            }
        }
    }
}
