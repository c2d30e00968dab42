/*
 * Session subclass that reports the remote user by wrapping
 * MediaSessionApi.getCurrentControllerInfo for its mediaSession in a new Handle on each call.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

public class RemoteUserSession extends SessionCompatImpl {
    public RemoteUserSession(Context context, String str, Bundle bundle) {
        super(context, str, bundle);
    }

    @Override
    public final Handle getRemoteUserInfo() {
        return new Handle(MediaSessionApi.getCurrentControllerInfo(this.mediaSession));
    }

    @Override
    public final void setRemoteUserInfo(Handle handle) {
    }
}
