/*
 * Watches the media store's audio: a change schedules a library scan, which a burst of changes
 * pushes back so that it runs once, after the last of them.
 */
package unnamed;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;

public final class MediaObserver extends ContentObserver {

    public static final long SCAN_DELAY = 2000L;

    public final Context context;

    public MediaObserver(Context context, Handler handler) {
        super(handler);
        this.context = context;
    }

    @Override
    public void onChange(boolean selfChange) {
        MediaLibraryScanner.getInstance(context).scheduleScan(SCAN_DELAY);
    }
}
