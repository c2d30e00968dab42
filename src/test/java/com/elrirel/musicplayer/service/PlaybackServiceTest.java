package com.elrirel.musicplayer.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.os.Process;
import android.os.storage.StorageManager;
import android.view.KeyEvent;

import androidx.media3.common.Player;
import androidx.media3.session.MediaSessionService;
import org.robolectric.RuntimeEnvironment;

import com.elrirel.musicplayer.data.Song;
import com.elrirel.musicplayer.media.MyMediaButtonReceiver;
import com.elrirel.musicplayer.media.WidgetActionButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.StorageVolumeBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import unnamed.PlaybackQueue;
import unnamed.PlayerQueue;

@RunWith(RobolectricTestRunner.class)
public class PlaybackServiceTest {

    /** The media store of the test: song id n is the WAV file song_n.wav in the cache folder. */
    public static final class AudioProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            File file = new File(getContext().getCacheDir(), "song_" + uri.getLastPathSegment() + ".wav");
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return "audio/wav";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private Application app;
    private ServiceController<PlaybackService> controller;
    private PlaybackService service;

    /** Twenty seconds of a quiet 8 kHz mono 16-bit tone. */
    private static void writeWav(File file) throws Exception {
        int samples = 160000;
        ByteBuffer wav = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes()).putInt(36 + samples * 2).put("WAVE".getBytes());
        wav.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1).putInt(8000).putInt(16000)
                .putShort((short) 2).putShort((short) 16);
        wav.put("data".getBytes()).putInt(samples * 2);
        for (int i = 0; i < samples; i++) {
            wav.putShort((short) (Math.sin(i / 4.0) * 1000));
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(wav.array());
        }
    }

    private static void idleUntil(BooleanSupplier condition) {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            // The player loads on its own thread, which needs a little real time too.
            try {
                Thread.sleep(2);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        assertTrue(condition.getAsBoolean());
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        ProviderInfo info = new ProviderInfo();
        info.authority = "media";
        Robolectric.buildContentProvider(AudioProvider.class).create(info);
        shadowOf(app.getSystemService(StorageManager.class)).addStorageVolume(new StorageVolumeBuilder("primary",
                app.getFilesDir(), "storage", Process.myUserHandle(), Environment.MEDIA_MOUNTED).setIsPrimary(true).build());
        ArrayList<Song> songs = new ArrayList<>();
        for (int id = 1; id <= 3; id++) {
            writeWav(new File(app.getCacheDir(), "song_" + id + ".wav"));
            songs.add(new Song(id, 20000L, "Song " + id, "Artist"));
        }
        PlayerQueue.instance = null;
        PlaybackQueue.instance = null;
        PlayerQueue.getInstance(app).setSongs(songs);
        PlayerQueue.getInstance(app).repeatMode = 2;
        controller = Robolectric.buildService(PlaybackService.class).create();
        service = controller.get();
        // A controller of the app binds to the service for its media session.
        Intent bind = new Intent(MediaSessionService.SERVICE_INTERFACE).setClassName(app, PlaybackService.class.getName());
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(app, PlaybackService.class), service.onBind(bind));
    }

    @After
    public void tearDown() {
        controller.destroy();
    }

    private long playingId() {
        return Long.parseLong(service.player.getCurrentMediaItem().mediaId);
    }

    @Test
    public void playsTheQueueThroughItsControlsAndWidgetAndMediaButton() {
        PlayerQueue queue = PlayerQueue.getInstance(app);
        // Robolectric's audio output takes a song at once, so each song repeats (mode 2) and only
        // the commands move through the queue.
        assertEquals(Player.REPEAT_MODE_ONE, service.player.getRepeatMode());
        queue.playAt(1);
        idleUntil(() -> service.player.getPlaybackState() == Player.STATE_READY && service.player.isPlaying());
        assertEquals(2L, playingId());
        assertEquals(3, service.player.getMediaItemCount());

        PlaybackQueue.getInstance(app).next();
        idleUntil(() -> queue.getCurrentIndex() == 2);
        assertEquals(3L, playingId());
        assertEquals(1, service.player.getCurrentMediaItemIndex());

        PlaybackQueue.getInstance(app).previous();
        idleUntil(() -> queue.getCurrentIndex() == 1);
        assertEquals(2L, playingId());

        PlaybackQueue.getInstance(app).playPause();
        idleUntil(() -> !service.player.getPlayWhenReady());
        assertFalse(queue.playing);

        PlaybackQueue.getInstance(app).seekTo(1500L);
        idleUntil(() -> service.player.getCurrentPosition() == 1500L);

        // The widget's next button (key_action 1) moves to the next song.
        app.sendBroadcast(new Intent("com.elrirel.MY_WIDGET_ACTION").setClass(app, WidgetActionButton.class)
                .putExtra("key_action", 1));
        idleUntil(() -> queue.getCurrentIndex() == 2);
        assertEquals(3L, playingId());

        // A headset play/pause press reaches the running service and starts playback again.
        shadowOf(app).clearStartedServices();
        new MyMediaButtonReceiver().onReceive(app, new Intent(Intent.ACTION_MEDIA_BUTTON)
                .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE)));
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(PlaybackService.class.getName(), started.getComponent().getClassName());
        controller.withIntent(started).startCommand(0, 1);
        idleUntil(() -> service.player.getPlayWhenReady());
        assertEquals(3L, playingId());
    }
}
