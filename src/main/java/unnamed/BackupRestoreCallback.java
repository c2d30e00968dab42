package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;

import com.elrirel.musicplayer.R;
import com.elrirel.musicplayer.activity.EditTagActivity2;

import java.io.File;

/**
 * The tag editor's "restore the backup" prompt (TaskRunner3 kind 8), shown when a copy of a song
 * is still in backup_edit_file because an earlier write did not finish. Confirm copies it back
 * over the song; skip drops it. Either way the backup folder is emptied once it is no longer
 * needed.
 */
public final class BackupRestoreCallback implements DialogCallback {
    public final int kind;
    public final Context context;
    public final File backupFile;
    public final boolean restored;

    public BackupRestoreCallback(int kind, Context context, File backupFile, boolean restored) {
        this.kind = kind;
        this.context = context;
        this.backupFile = backupFile;
        this.restored = restored;
    }

    @Override
    public void onConfirm(Dialog dialog) {
        EditTagActivity2 activity = (EditTagActivity2) context;
        dialog.dismiss();
        Uri uri = MediaUtils.getAudioItemUri(activity, activity.mSong.id);
        boolean copied = uri != null && activity.copyFileToUri(uri, backupFile);
        if (copied) {
            EditTagActivity2.deleteRecursively(activity.getBackupFile());
        }
        activity.postStatus(copied ? 0 : R.string.edit_failed, true);
    }

    @Override
    public void onCancel(Dialog dialog) {
        EditTagActivity2 activity = (EditTagActivity2) context;
        dialog.dismiss();
        EditTagActivity2.deleteRecursively(activity.getBackupFile());
    }
}
