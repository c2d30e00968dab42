/*
 * Redraws one kind of home-screen widget from the queue off the main thread: 0 the large, 1 the
 * small and 2 the progress widgets.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

public final class WidgetUpdateTask implements Runnable {
    public final WidgetUpdater updater;
    public final int kind;

    public WidgetUpdateTask(WidgetUpdater updater, int kind) {
        this.updater = updater;
        this.kind = kind;
    }

    @Override
    public final void run() {
        try {
            PlayerQueue queue = PlayerQueue.getInstance((Context) updater.context);
            Bitmap bitmap = updater.loadArtwork(queue);
            switch (kind) {
                case 0:
                    updater.updateLargeWidgets(queue, bitmap);
                    break;
                case 1:
                    updater.updateSmallWidgets(queue, bitmap);
                    break;
                default:
                    updater.updateFullProgressWidgets(queue, bitmap);
                    break;
            }
        } catch (Exception e) {
            Logger2.logException(e);
        }
    }
}
