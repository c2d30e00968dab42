/*
 * Carries one payload, a flag and a mode for two callbacks. accept forwards the payload, cast to
 * EventPayload, and the flag to a PlayerListener. resolveMediaItems parses the payload with the
 * controller's version: mode 0 reads it as a single Bundle, and any other mode reads it as an
 * IBinder holding a list of Bundles. It then calls setMediaItems on the session, passing the
 * player's current index and position only when the flag is false.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;

import java.util.List;

public final class MediaItemsLoader implements ResultSink, SessionEventHandler {
    public final Object payload;
    public final boolean skipPosition;
    public final int mode;

    public MediaItemsLoader(Object obj, boolean z, int mode) {
        this.mode = mode;
        this.payload = obj;
        this.skipPosition = z;
    }

    @Override
    public void accept(Object obj) {
        EventPayload eventPayload = (EventPayload) this.payload;
        boolean z = this.skipPosition;
        ((PlayerListener) obj).onEvent(eventPayload, z);
    }

    @Override
    public Object resolveMediaItems(PlayerSessionImpl session, ControllerRecord controller, int sequenceNumber) {
        // Values used when skipPosition is true: index -1 and time -9223372036854775807 reach
        // setMediaItems unchanged.
        int available = -1;
        boolean booleanValue = this.skipPosition;
        int mode = this.mode;
        Object object2 = this.payload;
        long j = -9223372036854775807L;
        switch (mode) {
            case 0: {
                Bundle bundle = (Bundle) object2;

                MediaEntry mediaItem;
                try {
                    mediaItem = MediaEntry.fromBundle(controller.version, bundle);
                } catch (RuntimeException e) {
                    CoroutineScopeFactory.logWarningWithCause("MediaSessionStub", "Ignoring malformed Bundle for MediaItem", e);
                    // A parse failure is not thrown to the caller; it comes back as an
                    // already-failed future after a warning.
                    return BaseKey.failedFuture(e);
                }

                ItemList items = ImmutableStringList.of(mediaItem);
                // Example: with the flag false and the player on item 3 at 42000 ms, setMediaItems
                // receives index 3 and position 42000.
                if (!booleanValue) {
                    session.verifyThread();
                    available = session.player.getCurrentItemIndex();
                }

                if (!booleanValue) {
                    session.verifyThread();
                    j = session.player.getCurrentPositionMs();
                }
                return session.setMediaItems(controller, items, available, j);
            }
            default: {
                IBinder rawList = (IBinder) object2;

                ItemList items;
                try {
                    List list = ListResult.getList(rawList);
                    ListBuilder listBuilder = ImmutableStringList.builder();

                    int i = 0;
                    while (i < list.size()) {
                        Bundle rawObject = (Bundle)list.get(i);
                        // A null element throws NullPointerException here, and the catch below
                        // turns it into the same failed future as a malformed Bundle.
                        rawObject.getClass();
                        listBuilder.add(MediaEntry.fromBundle(controller.version, rawObject));
                        i++;
                    }

                    items = listBuilder.build();
                } catch (RuntimeException e) {
                    CoroutineScopeFactory.logWarningWithCause("MediaSessionStub", "Ignoring malformed Bundle for MediaItem", e);
                    return BaseKey.failedFuture(e);
                }

                if (!booleanValue) {
                    session.verifyThread();
                    available = session.player.getCurrentItemIndex();
                }

                if (!booleanValue) {
                    session.verifyThread();
                    j = session.player.getCurrentPositionMs();
                }
                return session.setMediaItems(controller, items, available, j);
            }
        }
    }

}
