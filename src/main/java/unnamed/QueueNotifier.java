/*
 * Posted by PlaybackService on its main handler when the queue has news for the screens (kind 22,
 * the one the service builds): it clears the queue's notify flag and sends the status event.
 */
package unnamed;

import com.elrirel.musicplayer.service.PlaybackService;

public final class QueueNotifier implements Runnable {
    public final int kind;
    public final PlaybackService service;

    public QueueNotifier(int kind, PlaybackService service) {
        this.kind = kind;
        this.service = service;
    }

    @Override
    public final void run() {
        service.notifyTask = null;
        PlayerQueue.getInstance(service).needsNotify = false;
        AppEvents.send(1);
    }
}
