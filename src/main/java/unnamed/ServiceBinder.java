/*
 * The local binder PlaybackService returns for the bind action com.my.CONNECTION_SERVICE, so a
 * screen in the same process (the equalizer) reaches the service itself.
 */
package unnamed;

import android.os.Binder;

import com.elrirel.musicplayer.service.PlaybackService;

public final class ServiceBinder extends Binder {
    public final PlaybackService service;

    public ServiceBinder(PlaybackService service) {
        this.service = service;
    }

    public final PlaybackService getService() {
        return service;
    }
}
