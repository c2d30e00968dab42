package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.elrirel.musicplayer.data.Song;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runnable that applies one queue or blacklist change for a PlaylistTask, chosen by operation
 * code, and every branch first calls beginTask. Codes 0 and 3 insert songs after the current song
 * or at the end, renumbering positions under the queue lock, then post a PlaylistNotifier to the
 * main thread, save and send event 23. They notify listeners outside the lock. Code 1 replaces the
 * queue and starts from a random song, and codes 2 and 4 delegate to addSongs at index 0 or at the
 * task's position. Any other code blacklists the songs.
 */
public final class PlaylistOperation implements Runnable {
    public final int operation;
    public final PlaylistTask request;

    public PlaylistOperation(PlaylistTask request, int i) {
        this.operation = i;
        this.request = request;
    }

    @Override
    public final void run() {
        int i = this.operation;
        PlaylistTask playlistTask = this.request;
        switch (i) {
            case 0:
                playlistTask.beginTask();
                PlayerQueue songRepository = PlayerQueue.getInstance((Context) playlistTask.context);
                ArrayList arrayList = (ArrayList) playlistTask.songs;
                // A null or empty song list makes this code do nothing beyond beginTask.
                if (!(arrayList == null || arrayList.isEmpty())) {
                    synchronized (songRepository.lock) {
                        int insertAt = songRepository.getCurrentSong().position;
                        int newRecommendationIdx = arrayList.size();
                        //shift
                        Iterator it = songRepository.queue.iterator();
                        while (it.hasNext()) {
                            Song song = (Song) it.next();
                            int pos = song.position;
                            if (pos > insertAt) {
                                song.position = pos + newRecommendationIdx;
                            }
                        }
                        for (int k = 0; k < newRecommendationIdx; k++) {
                            int insertPos = insertAt + k + 1;
                            ((Song) arrayList.get(k)).position = insertPos;
                        }
                        // The list index comes from currentIndex, clamped to the queue size so
                        // that addAll never gets an index past the end.
                        int insertIdx = songRepository.currentIndex + 1;
                        if (insertIdx > songRepository.queue.size()) {
                            insertIdx = songRepository.queue.size();
                        }
                        songRepository.queue.addAll(insertIdx, arrayList);
                        new Handler(Looper.getMainLooper()).post(new PlaylistNotifier(songRepository, arrayList, 1));
                        songRepository.save();
                        AppEvents.send(23);
                    }
                    // Listeners are notified only after the lock is released.
                    songRepository.notifyChanged();
                }
                return;
            case 1:
                playlistTask.beginTask();
                playlistTask.setBusy(false, false);
                songRepository = PlayerQueue.getInstance((Context) playlistTask.context);
                arrayList = (ArrayList) playlistTask.songs;
                // A released repository ignores the request, although setBusy has already been
                // called.
                if (!songRepository.released) {
                    if (!(arrayList == null || arrayList.isEmpty())) {
                        synchronized (songRepository.lock) {
                            songRepository.setSongs(arrayList);
                            // nextInt needs a positive bound, so this relies on setSongs leaving
                            // the queue non-empty; the start index is uniform over the queue.
                            songRepository.currentIndex = new Random().nextInt(songRepository.queue.size());
                            songRepository.save();
                        }
                        PlaybackQueue playbackQueue = PlaybackQueue.getInstance(songRepository.context);
                        playbackQueue.post(new PlaybackSeekCommand(playbackQueue, 0L, 1));
                        songRepository.notifyChanged();
                    }
                }
                return;
            case 2:
                playlistTask.beginTask();
                playlistTask.setBusy(true, false);
                // Code 2 differs from code 4 only in its setBusy flags and in always inserting at
                // index 0.
                PlayerQueue.getInstance((Context) playlistTask.context).addSongs(0, (ArrayList) playlistTask.songs);
                return;
            case 3:
                playlistTask.beginTask();
                songRepository = PlayerQueue.getInstance((Context) playlistTask.context);
                arrayList = (ArrayList) playlistTask.songs;
                if (!(arrayList == null || arrayList.isEmpty())) {
                    synchronized (songRepository.lock) {
                        ArrayList queue = songRepository.queue;
                        int totalCount = queue.size();
                        // Starting at 0 means an empty queue numbers new songs from 1. With
                        // positions 1, 3 and 2 the maximum is 3, so two appended songs get 4 and
                        // 5.
                        int maxPrevious = 0;
                        int index = 0;
                        while (index < totalCount) {
                            Object previous = queue.get(index);
                            index++;
                            int position = ((Song) previous).position;
                            if (position > maxPrevious) {
                                maxPrevious = position;
                            }
                        }
                        for (int k = 0; k < arrayList.size(); k++) {
                            ((Song) arrayList.get(k)).position = maxPrevious + k + 1;
                        }
                        songRepository.queue.addAll(arrayList);
                        // PlaylistNotifier gets mode 0 for appends, where the insert-after-current
                        // path uses mode 1.
                        new Handler(Looper.getMainLooper()).post(new PlaylistNotifier(songRepository, arrayList, 0));
                        songRepository.save();
                        AppEvents.send(23);
                    }
                    songRepository.notifyChanged();
                }
                return;
            case 4:
                playlistTask.beginTask();
                playlistTask.setBusy(false, true);
                songRepository = PlayerQueue.getInstance((Context) playlistTask.context);
                arrayList = (ArrayList) playlistTask.songs;
                songRepository.addSongs(playlistTask.position, arrayList);
                return;
            default:
                playlistTask.beginTask();
                BlacklistStore blacklistStore = BlacklistStore.getInstance((Context) playlistTask.context);
                arrayList = (ArrayList) playlistTask.songs;
                if (!(arrayList == null || arrayList.isEmpty())) {
                    // Ids are marked with 1 in the in-memory map only when the map exists. The
                    // TaskRunner3 work on a single-thread executor runs either way, and shutdown
                    // lets it finish.
                    if ((HashMap) blacklistStore.map != null) {
                        Iterator it2 = arrayList.iterator();
                        while (it2.hasNext()) {
                            ((HashMap) blacklistStore.map).put(((Song) it2.next()).id, 1);
                        }
                    }
                    ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor();
                    newSingleThreadExecutor.execute(new TaskRunner3(15, blacklistStore, arrayList));
                    newSingleThreadExecutor.shutdown();
                }
                return;
        }
    }
}
