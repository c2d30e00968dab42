package unnamed;

import android.media.MediaScannerConnection;
import android.net.Uri;

import com.elrirel.musicplayer.activity.EditTagActivity2;

/**
 * Called when the media scanner has read the edited file back into the media store; the edit is
 * then complete and EditTagActivity2 returns.
 */
public final class ScanCompletedCallback implements MediaScannerConnection.OnScanCompletedListener {
    public final EditTagActivity2 activity;

    public ScanCompletedCallback(EditTagActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        activity.postStatus(0, false);
    }
}
