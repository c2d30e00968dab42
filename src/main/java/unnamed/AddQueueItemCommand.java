/*
 * Handles a legacy-session request to add one queue item. The stored description becomes a
 * MediaEntry and is handed to the session implementation as a one-element list. When the returned
 * future completes, a QueueItemsAddedHandler built from the session, the controller and the stored
 * index runs on a ModeExecutor.
 */
package unnamed;

import android.text.TextUtils;

import androidx.media3.session.legacy.MediaDescriptionCompat;

public final class AddQueueItemCommand implements LegacySessionTask {
    public final LegacySessionStub session;
    public final MediaDescriptionCompat mediaDescription;
    public final int index;

    public AddQueueItemCommand(LegacySessionStub mediaSessionImplLegacy, MediaDescriptionCompat mediaDescriptionCompat, int i) {
        this.session = mediaSessionImplLegacy;
        this.mediaDescription = mediaDescriptionCompat;
        this.index = i;
    }

    @Override
    public final void addQueueItem(ControllerRecord controllerInfo) {
        MediaDescriptionCompat mediaDescriptionCompat = this.mediaDescription;
        // TextUtils.isEmpty treats null and zero length alike, so either value in field a logs the
        // warning and drops the request before any conversion or session call.
        if (TextUtils.isEmpty(mediaDescriptionCompat.a)) {
            CoroutineScopeFactory.logWarning("MediaSessionLegacyStub","onAddQueueItem(): Media ID shouldn't be empty");
            return;
        }

        MediaEntry mediaItem = LegacyConverter.toMediaEntry(mediaDescriptionCompat);
        LegacySessionStub session = this.session;
        int index = this.index;

        ListenableFuture5 listenableFuture5 = session.sessionImpl.addMediaItems(controllerInfo, ImmutableStringList.of(mediaItem));
        QueueItemsAddedHandler addedHandler = new QueueItemsAddedHandler(session, controllerInfo, index);
        ModeExecutor executor = new ModeExecutor(4, session);
        listenableFuture5.addListener(new TaskRunnable(0, listenableFuture5, addedHandler), executor);
    }
}
