/*
 * The work the home screen starts once, a few seconds after it first shows (so it does not slow
 * the first frame): a rescan of the media library, which refreshes the lists and the hidden
 * short songs, and the weekly backup of the song lists and playlists when one is due.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class StartupManager {
    public static StartupManager instance;

    public final Context context;
    public boolean started;

    public StartupManager(Context context) {
        this.context = context;
    }

    public static StartupManager getInstance(Context context) {
        if (instance == null) {
            instance = new StartupManager(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    public void startDelayed(long delayMs) {
        new Handler(Looper.getMainLooper()).postDelayed(this::run, delayMs);
    }

    public void run() {
        MediaLibraryScanner.getInstance(context).startScan();
        BackupManager.runOnSingleThread(() -> new BackupManager(context, false).backupIfDue());
    }
}
