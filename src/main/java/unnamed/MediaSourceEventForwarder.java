/*
 * Forwards media-load and DRM events raised by one child source to the listeners of its parent
 * MediaSourceGroup, after translating them into the parent's terms. Each callback first calls
 * updateMediaPeriod, which maps the period id and window index through the parent and drops the
 * event when the period cannot be mapped. Load callbacks then map start and end times through
 * updateMediaLoadData before dispatching. The two dispatcher fields are cached between events and
 * rebuilt only when the mapped window or period changes, so every callback reads them only after
 * updating them.
 */
package unnamed;

import java.io.IOException;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

public final class MediaSourceEventForwarder implements MediaSourceListener, DrmListener {

    public final MediaSourceGroup parent;
    public final Object mediaPeriodId;
    public MediaEventDispatcher eventDispatcher;
    public DrmEventDispatcher drmEventDispatcher;

    /**
     * Both dispatchers start at window 0 with no period; the first event whose mapped target
     * differs replaces them.
     */
    public MediaSourceEventForwarder(MediaSourceGroup wrappedMediaSourceEventDispatcher, Object id) {
        parent = wrappedMediaSourceEventDispatcher;
        eventDispatcher = new MediaEventDispatcher((CopyOnWriteArrayList) wrappedMediaSourceEventDispatcher.mediaEvents.listeners, 0, null);
        drmEventDispatcher = new DrmEventDispatcher(wrappedMediaSourceEventDispatcher.drmEvents.listeners, 0, null);
        mediaPeriodId = id;
    }

    /**
     * Maps the event to the child source and refreshes the dispatchers when the target changed.
     */
    public final boolean updateMediaPeriod(int windowIndex, PeriodId nullableMediaPeriodId) {
        // A null period id marks an event for the whole window: it skips the lookup and is
        // forwarded with a null period.
        PeriodId subMediaPeriodId = null;
        if (nullableMediaPeriodId != null) {
            subMediaPeriodId = parent.mapPeriodId(mediaPeriodId, nullableMediaPeriodId);
            if (subMediaPeriodId == null) {
                // Media period not found. Ignore event.
                return false;
            }
        }
        int windowIndexInChild = parent.mapWindowIndex(windowIndex, mediaPeriodId);
        // Objects.equals copes with a null period; if the dispatcher already targets, for example,
        // window 2 and the same period, the existing object is kept and nothing is allocated.
        if (eventDispatcher.windowIndex != windowIndexInChild || !Objects.equals(eventDispatcher.mediaPeriodId, subMediaPeriodId)) {
            eventDispatcher = new MediaEventDispatcher((CopyOnWriteArrayList) parent.mediaEvents.listeners, windowIndexInChild, subMediaPeriodId);
        }
        if (drmEventDispatcher.windowIndex != windowIndexInChild
                || !Objects.equals(drmEventDispatcher.mediaPeriodId, subMediaPeriodId)) {
            drmEventDispatcher = new DrmEventDispatcher(parent.drmEvents.listeners, windowIndexInChild, subMediaPeriodId);
        }
        return true;
    }

    /**
     * Start and end are mapped with this forwarder's own id; if mapMediaTime returned 5000 and
     * 15000 for 0 and 10000, a new LoadData keeps dataType and trackType with those times, and
     * when neither time changes, the same object is returned.
     */
    public final LoadData updateMediaLoadData(LoadData mediaLoadData, PeriodId mediaPeriodId) {
        long mediaStartTimeMs = parent.mapMediaTime(mediaLoadData.startTimeMs, this.mediaPeriodId);
        long mediaEndTimeMs = parent.mapMediaTime(mediaLoadData.endTimeMs, this.mediaPeriodId);
        return (mediaStartTimeMs == mediaLoadData.startTimeMs && mediaEndTimeMs == mediaLoadData.endTimeMs) ? mediaLoadData
                : new LoadData(mediaLoadData.dataType, mediaLoadData.trackType, mediaStartTimeMs, mediaEndTimeMs);
    }

    @Override
    public final void notifyLoadStarted(int windowIndex, PeriodId mediaPeriodId, LoadInfo loadEventInfo, LoadData mediaLoadData, int loadCancelable) {
        if (updateMediaPeriod(windowIndex, mediaPeriodId)) {
            // Read after updateMediaPeriod may have replaced it, so the event carries, and is sent
            // by, the dispatcher for the current target.
            MediaEventDispatcher dispatcher = eventDispatcher;
            LoadData updatedMediaLoadData = updateMediaLoadData(mediaLoadData, mediaPeriodId);
            dispatcher.dispatch(new LoadStartedEvent(loadCancelable, 1, dispatcher, loadEventInfo, updatedMediaLoadData));
        }
    }

    @Override
    public final void notifyDataSent(int windowIndex, PeriodId mediaPeriodId, LoadData mediaLoadData) {
        if (updateMediaPeriod(windowIndex, mediaPeriodId)) {
            MediaEventDispatcher dispatcher = eventDispatcher;
            LoadData updatedMediaLoadData = updateMediaLoadData(mediaLoadData, mediaPeriodId);
            dispatcher.dispatch(new LoadDataEvent(0, dispatcher, updatedMediaLoadData));
        }
    }

    @Override
    public final void onDrmSessionAcquired(int windowIndex, PeriodId mediaPeriodId) {
        // DRM callbacks carry no load data, so only the window and period mapping applies before
        // the DRM dispatcher is called.
        if (updateMediaPeriod(windowIndex, mediaPeriodId)) {
            drmEventDispatcher.drmSessionAcquired();
        }
    }

    @Override
    public final void onDrmKeysRestored(int windowIndex, PeriodId mediaPeriodId, KeyInfo wakeLockAcquired) {
        if (updateMediaPeriod(windowIndex, mediaPeriodId)) {
            drmEventDispatcher.drmKeysRestored(wakeLockAcquired);
        }
    }

    @Override
    public final void onDrmSessionReleased(int windowIndex, PeriodId mediaPeriodId) {
        if (updateMediaPeriod(windowIndex, mediaPeriodId)) {
            drmEventDispatcher.drmSessionReleased();
        }
    }

    @Override
    public final void onDrmStateChanged(int windowIndex, PeriodId mediaPeriodId, int canReadMetadata) {
        if (updateMediaPeriod(windowIndex, mediaPeriodId)) {
            drmEventDispatcher.drmStateChanged(canReadMetadata);
        }
    }

    @Override
    public final void onDrmSessionManagerError(int windowIndex, PeriodId mediaPeriodId, Exception error) {
        if (updateMediaPeriod(windowIndex, mediaPeriodId)) {
            drmEventDispatcher.drmSessionManagerError(error);
        }
    }

    @Override
    public final void notifyLoadCompleted(int windowIndex, PeriodId mediaPeriodId, LoadInfo loadEventInfo, LoadData mediaLoadData) {
        // Completed and canceled loads build the same LoadEvent type and differ only in its last
        // argument, 1 here and 0 in notifyLoadCanceled.
        if (updateMediaPeriod(windowIndex, mediaPeriodId)) {
            MediaEventDispatcher dispatcher = eventDispatcher;
            LoadData updatedMediaLoadData = updateMediaLoadData(mediaLoadData, mediaPeriodId);
            dispatcher.dispatch(
                    new LoadEvent(dispatcher, loadEventInfo, updatedMediaLoadData, 1));
        }
    }

    @Override
    public final void notifyLoadCanceled(int windowIndex, PeriodId mediaPeriodId, LoadInfo loadEventInfo, LoadData mediaLoadData) {
        if (updateMediaPeriod(windowIndex, mediaPeriodId)) {
            MediaEventDispatcher dispatcher = eventDispatcher;
            LoadData updatedMediaLoadData = updateMediaLoadData(mediaLoadData, mediaPeriodId);
            dispatcher.dispatch(
                    new LoadEvent(dispatcher, loadEventInfo, updatedMediaLoadData, 0));
        }
    }

    @Override
    public final void notifyLoadError(int windowIndex, PeriodId mediaPeriodId, LoadInfo loadEventInfo, LoadData mediaLoadData, IOException error, boolean wasCanceled) {
        // The error and the wasCanceled flag pass through unchanged; only the load data is
        // remapped.
        if (updateMediaPeriod(windowIndex, mediaPeriodId)) {
            MediaEventDispatcher dispatcher = eventDispatcher;
            LoadData updatedMediaLoadData = updateMediaLoadData(mediaLoadData, mediaPeriodId);
            dispatcher.dispatch(
                    new LoadErrorEvent(
                            dispatcher,
                            loadEventInfo,
                            updatedMediaLoadData,
                            error,
                            wasCanceled));
        }
    }

}
