package unnamed;

import android.content.Context;
import android.widget.Toast;

import com.elrirel.musicplayer.R;

/**
 * Main-thread ends of BackupManager's work. Kind 0 follows clearCaches: with cleanOnCreate the
 * library is scanned again, since the hidden-media store and the artwork cache were dropped.
 * Kind 1 follows a manual backup and tells whether it was saved.
 */
public final class CacheClearTask implements Runnable {
    public final BackupManager manager;
    public final boolean flag;
    public final int kind;

    public CacheClearTask(BackupManager manager, boolean flag, int kind) {
        this.manager = manager;
        this.flag = flag;
        this.kind = kind;
    }

    @Override
    public final void run() {
        Context context = manager.context;
        switch (kind) {
            case 0:
                if (flag) {
                    MediaLibraryScanner.getInstance(context).startScan();
                }
                return;
            default:
                Toast.makeText(context, flag ? R.string.backup_done : R.string.backup_failed, Toast.LENGTH_SHORT).show();
        }
    }
}
