/*
 * Receives load and DRM events reported by one child source and re-sends them in the parent's
 * terms. Each handler first calls resolveMediaPeriodId to shift the window index and rebuild the
 * period id, and drops the event when that returns null. Surviving events are wrapped in a task
 * and posted to owner.eventHandler, so they are delivered on that handler's thread rather than the
 * reporting one. Tasks shared by several events are built with different integers, such as 0 for
 * session acquired and 1 for keys loaded in PeriodEventTask.
 */
package unnamed;

import android.util.Pair;

import java.io.IOException;

public final class EventForwarder implements MediaLoadListener, EventTarget {
    public final CompositeSource owner;
    /**
     * Describes the child this forwarder serves: its uid, its index offset in the parent and the
     * period ids it currently has.
     */
    public final ChildSourceInfo windowInfo;

    public EventForwarder(CompositeSource owner, ChildSourceInfo windowInfo) {
        this.owner = owner;
        this.windowInfo = windowInfo;
    }

    @Override
    public final void onDrmSessionAcquired(int windowIndex, PeriodId mediaPeriodId) {
        // A null result means the child lists no matching period, and the event is not posted.
        Pair<Integer, PeriodId> resolved = resolveMediaPeriodId(windowIndex, mediaPeriodId);
        if (resolved != null) {
            CompositeSource owner = this.owner;
            // The task keeps this forwarder and the resolved pair; work happens later on the
            // handler's thread, not inside this callback.
            owner.eventHandler.post(new PeriodEventTask(this, resolved, 0));
        }
    }

    @Override
    public final void onDrmSessionReleased(int windowIndex, PeriodId mediaPeriodId, int state) {
        Pair<Integer, PeriodId> resolved = resolveMediaPeriodId(windowIndex, mediaPeriodId);
        if (resolved != null) {
            CompositeSource owner = this.owner;
            // state is passed into the task unchanged, together with 9 for the task's case.
            owner.eventHandler.post(new TaskRunnable4(this, resolved, state, 9));
        }
    }

    @Override
    public final void onDrmKeysLoaded(int windowIndex, PeriodId mediaPeriodId) {
        Pair<Integer, PeriodId> resolved = resolveMediaPeriodId(windowIndex, mediaPeriodId);
        if (resolved != null) {
            CompositeSource owner = this.owner;
            owner.eventHandler.post(new PeriodEventTask(this, resolved, 1));
        }
    }

    @Override
    public final void notifyMediaEvent(int windowIndex, PeriodId mediaPeriodId, MediaEventInfo info) {
        Pair<Integer, PeriodId> resolved = resolveMediaPeriodId(windowIndex, mediaPeriodId);
        if (resolved != null) {
            CompositeSource owner = this.owner;
            // The media event info travels with the resolved pair; 19 is the case number given to
            // TaskRunner2 here, against 18 for data sent and 17 for load errors.
            owner.eventHandler.post(new TaskRunner2(19, this, resolved, info));
        }
    }

    @Override
    public final void notifyLoadStarted(int windowIndex, PeriodId mediaPeriodId, LoadInfo loadInfo, LoadData loadData, int priority) {
        Pair<Integer, PeriodId> resolved = resolveMediaPeriodId(windowIndex, mediaPeriodId);
        if (resolved != null) {
            CompositeSource owner = this.owner;
            owner.eventHandler.post(new ForwardingTask(this, resolved, loadInfo, loadData, priority, 2));
        }
    }

    @Override
    public final void notifyDataSent(int windowIndex, PeriodId mediaPeriodId, LoadData loadData) {
        Pair<Integer, PeriodId> resolved = resolveMediaPeriodId(windowIndex, mediaPeriodId);
        if (resolved != null) {
            CompositeSource owner = this.owner;
            owner.eventHandler.post(new TaskRunner2(18, this, resolved, loadData));
        }
    }

    @Override
    public final void notifyLoadCompleted(int windowIndex, PeriodId mediaPeriodId, LoadInfo loadInfo, LoadData loadData) {
        Pair<Integer, PeriodId> resolved = resolveMediaPeriodId(windowIndex, mediaPeriodId);
        if (resolved != null) {
            CompositeSource owner = this.owner;
            owner.eventHandler.post(new LoadEventTask(this, resolved, loadInfo, loadData, 0));
        }
    }

    @Override
    public final void notifyLoadCanceled(int windowIndex, PeriodId mediaPeriodId, LoadInfo loadInfo, LoadData loadData) {
        Pair<Integer, PeriodId> resolved = resolveMediaPeriodId(windowIndex, mediaPeriodId);
        if (resolved != null) {
            CompositeSource owner = this.owner;
            owner.eventHandler.post(new LoadEventTask(this, resolved, loadInfo, loadData, 1));
        }
    }

    @Override
    public final void notifyLoadError(int windowIndex, PeriodId mediaPeriodId, LoadInfo loadInfo, LoadData loadData, IOException error, boolean wasCanceled) {
        Pair<Integer, PeriodId> resolved = resolveMediaPeriodId(windowIndex, mediaPeriodId);
        if (resolved != null) {
            CompositeSource owner = this.owner;
            // Both the IOException and the wasCanceled flag are handed on unchanged.
            owner.eventHandler.post(new LoadErrorTask(this, resolved, loadInfo, loadData, error, wasCanceled));
        }
    }

    @Override
    public final void onLoadError(int windowIndex, PeriodId mediaPeriodId, Exception exc) {
        Pair<Integer, PeriodId> resolved = resolveMediaPeriodId(windowIndex, mediaPeriodId);
        if (resolved != null) {
            CompositeSource owner = this.owner;
            owner.eventHandler.post(new TaskRunner2(17, this, resolved, exc));
        }
    }

    // Maps a child period id to the composite one; null when the child period is not known.
    public final Pair<Integer, PeriodId> resolveMediaPeriodId(int windowIndex, PeriodId mediaPeriodId) {
        PeriodId mediaPeriodId2 = null;
        ChildSourceInfo windowInfo = this.windowInfo;
        if (mediaPeriodId != null) {
            int index = 0;
            while (true) {
                // Linear scan of the child's period ids; an empty list or no match leaves
                // mediaPeriodId2 null.
                if (index >= windowInfo.periodIds.size()) {
                    mediaPeriodId2 = null;
                    break;
                } else if (((PeriodId) windowInfo.periodIds.get(index)).windowSequenceNumber == mediaPeriodId.windowSequenceNumber) {
                    Object windowUid = windowInfo.uid;
                    // The new period uid pairs the child's uid with the child's own period uid, so
                    // equal period uids from two children with different uids give different ids.
                    Pair create = Pair.create(windowUid, mediaPeriodId.periodUid);
                    mediaPeriodId2 = mediaPeriodId.copyWithPeriodUid(create);
                    break;
                } else {
                    index++;
                }
            }
            // Only a non-null id that matched nothing is dropped; a null mediaPeriodId falls
            // through and is forwarded as null.
            if (mediaPeriodId2 == null) {
                return null;
            }
        }
        // The window index is shifted by the child's offset: child window 2 with indexOffset 5
        // becomes parent window 7.
        return Pair.create(Integer.valueOf(windowIndex + windowInfo.indexOffset), mediaPeriodId2);
    }
}
