package unnamed;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;

import androidx.cardview.widget.CardView;
import androidx.media3.session.legacy.MediaSessionCompat$QueueItem;

import com.elrirel.musicplayer.view.ImageOvalView;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicMarkableReference;
import java.util.concurrent.atomic.AtomicReference;
import java.util.logging.Logger;

// Runs one of several small tasks, selected by type.
public final class MultiTaskRunnable implements Runnable {
    public final int type;
    public final Object primary;
    public final Object secondary;
    public final Object tertiary;
    public final Object quaternary;

    /**
     * The meaning of the four slots depends on type. See the matching case in run().
     */
    public MultiTaskRunnable(Object primary, Object secondary, Object tertiary, Object quaternary, int type) {
        this.type = type;
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
        this.quaternary = quaternary;
    }

    /**
     * controllerInfo is accepted but not stored. This constructor always selects case 2.
     */
    public MultiTaskRunnable(o22 registry, b32 controllerInfo, String mediaId, Bundle extras, zz1 callback) {
        this.type = 2;
        this.primary = registry;
        this.secondary = mediaId;
        this.tertiary = extras;
        this.quaternary = callback;
    }

    @Override
    public final void run() {
        final int i = this.type;
        Object fourth = this.quaternary;
        Object third = this.tertiary;
        Object second = this.secondary;
        Object first = this.primary;
        switch (i) {
            case 0:
                dj0 scheduler = (dj0) first;
                uo transportContext = (uo) second;
                String backendName = transportContext.a;
                qk3 scheduleCallback = (qk3) third;
                tn event = (tn) fourth;
                Logger logger = dj0.f;
                // On success, f receives null. A missing backend, or any exception during lookup
                // or scheduling, sends the error to f instead.
                try {
                    mk3 backend = scheduler.c.a(backendName);
                    if (backend == null) {
                        String message = "Transport backend '" + backendName + "' is not registered";
                        logger.warning(message);
                        scheduleCallback.f(new IllegalArgumentException(message));
                    } else {
                        tn decoratedEvent = ((jx) backend).a(event);
                        scheduler.e.i(new ScheduledEventTask(1, scheduler, transportContext, decoratedEvent));
                        scheduleCallback.f(null);
                    }
                    return;
                } catch (Exception e) {
                    logger.warning("Error scheduling event " + e.getMessage());
                    scheduleCallback.f(e);
                    return;
                }
            case 1:
                ((ArtworkBinder) first).bind((CardView) second, (ImageOvalView) third, (Bitmap) fourth);
                return;
            case 2:
                o22 connector = (o22) first;
                String mediaId = (String) second;
                Bundle extras = (Bundle) third;
                zz1 target = (zz1) fourth;
                connector.e.execute(new TaskRunner2(connector, target, mediaId, extras));
                return;
            case 3:
                o22 owner = (o22) first;
                f02 pendingConnection = (f02) second;
                n22 connectionListener = (n22) third;
                b32 acceptedController = (b32) fourth;
                try {
                    // A zero timeout never waits. A connection that has not completed yet throws
                    // TimeoutException and is handled like a failure, through owner.a.V.
                    zz1 connected = (zz1) pendingConnection.get(0L, TimeUnit.MILLISECONDS);
                    if (owner.e(acceptedController)) {
                        connectionListener.a.R(connectionListener.b, false);
                    }
                    connected.u(connectionListener);
                    return;
                } catch (CancellationException | ExecutionException | InterruptedException | TimeoutException e2) {
                    owner.a.V(acceptedController);
                    return;
                }
            case 4:
                s32 session = (s32) first;
                dv2 resultFuture = (dv2) second;
                z22 requester = (z22) third;
                ph1 request = (ph1) fourth;
                try {
                    // Only RuntimeException is routed into the future. Anything else propagates
                    // out of run().
                    resultFuture.m(session.c(requester, request));
                    return;
                } catch (RuntimeException e3) {
                    resultFuture.l(e3);
                    return;
                }
            case 5:
                l42 queueTask = (l42) first;
                AtomicInteger completedCount = (AtomicInteger) second;
                ArrayList mediaItems = (ArrayList) third;
                ArrayList bitmapFutures = (ArrayList) fourth;
                // Every bitmap completion increments the counter. Only the call that reaches
                // mediaItems.size() builds the queue, so it is built once.
                if (completedCount.incrementAndGet() == mediaItems.size()) {
                    ArrayList queueItems = new ArrayList();
                    // bitmapFutures is indexed in parallel with mediaItems. A null or failed
                    // future still adds the item, without a bitmap. Each queue id equals the list
                    // index.
                    for (int index = 0; index < bitmapFutures.size(); index++) {
                        Bitmap bitmap = null;
                        rs1 bitmapFuture = (rs1) bitmapFutures.get(index);
                        if (bitmapFuture != null) {
                            try {
                                bitmap = (Bitmap) ik4.q(bitmapFuture);
                            } catch (CancellationException | ExecutionException e4) {
                                gs4.k("MediaSessionLegacyStub", "Failed to get bitmap", e4);
                            }
                        }
                        queueItems.add(new MediaSessionCompat$QueueItem(null, wp1.f((b22) mediaItems.get(index), bitmap), index == -1 ? -1L : index));
                    }
                    n42 legacyStub = (n42) queueTask.e;
                    legacyStub.o.A(queueItems);
                    return;
                }
                return;
            case 6:
                t42 dispatcher = (t42) first;
                z22 commandController = (z22) second;
                AtomicReference resultReference = (AtomicReference) third;
                x50 signal = (x50) fourth;
                rs1 commandFuture = dispatcher.j.n(commandController);
                PlaylistAction action = new PlaylistAction(resultReference, signal, false);
                commandFuture.a(new TaskRunnable(0, commandFuture, action), pn0.INSTANCE);
                return;
            case 7:
                t42 commandDispatcher = (t42) first;
                o42 handle = (o42) second;
                z22 caller = (z22) third;
                x22 params = (x22) fourth;
                // Nothing is dispatched when j.k() is true.
                if (commandDispatcher.j.k()) {
                    return;
                }
                commandDispatcher.k.b(handle, caller, params.b, params.c);
                return;
            case 8:
                s32 itemsSession = (s32) first;
                m52 itemsCallback = (m52) second;
                z22 itemsController = (z22) third;
                List items = (List) fourth;
                // Nothing happens when the session's k() is true.
                if (itemsSession.k()) {
                    return;
                }
                itemsSession.w();
                itemsCallback.b(itemsSession.t, itemsController, items);
                return;
            case 9:
                r52 controllerManager = (r52) first;
                s32 targetSession = (s32) second;
                z22 controllerKey = (z22) third;
                le1 pending = (le1) fourth;
                // When the session's k() is true, the controller is dropped from c and pending
                // goes to qk4.m instead of being chained.
                if (targetSession.k()) {
                    controllerManager.c.remove(controllerKey);
                    qk4.m(pending);
                    return;
                }
                rs1 pendingFuture = targetSession.n(controllerKey);
                pendingFuture.a(new TaskRunnable(0, pendingFuture, new DatabaseExporter(controllerManager, controllerKey, targetSession, pending)), new ListenerExecutor(5, controllerManager));
                return;
            case 10:
                s32 ownerSession = (s32) first;
                p53 completion = (p53) second;
                z70 consumer = (z70) third;
                rs1 input = (rs1) fourth;
                // completion is always finished: with null when k() is true or consume succeeds,
                // with the throwable otherwise.
                if (ownerSession.k()) {
                    completion.m(null);
                    return;
                }
                try {
                    consumer.accept(input);
                    completion.m(null);
                } catch (Throwable e5) {
                    completion.n(e5);
                }
                return;
            default:
                k50 metadata = (k50) first;
                String sessionId = (String) second;
                Map keys = (Map) third;
                List rollouts = (List) fourth;
                p82 store = (p82) metadata.a;
                AtomicMarkableReference userIdReference = (AtomicMarkableReference) metadata.g;
                Object reference = userIdReference.getReference();
                // The user id file is written only when a user id is set. Keys and rollouts are
                // written only when non-empty.
                if (reference != null) {
                    String userId = (String) userIdReference.getReference();
                    File userDataFile = store.a.h(sessionId, "user-data");
                    BufferedWriter userWriter = null;
                    try {
                        o82 json = new o82();
                        json.put("userId", userId);
                        String serialized = json.toString();
                        // FileOutputStream truncates the file, so each write replaces the previous
                        // contents. The encoding is p82.b.
                        userWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(userDataFile), p82.b));
                        userWriter.write(serialized);
                        userWriter.flush();
                    } catch (Exception e6) {
                        Log.w("FirebaseCrashlytics", "Error serializing user metadata.", e6);
                    } finally {
                        // Runs even when opening the file failed, in which case userWriter is
                        // still null.
                        z30.g(userWriter, "Failed to close user metadata file.");
                    }
                }
                if (!keys.isEmpty()) {
                    store.h(sessionId, keys, false);
                }
                if (!rollouts.isEmpty()) {
                    File rolloutsFile = store.a.h(sessionId, "rollouts-state");
                    if (rollouts.isEmpty()) {
                        p82.g(rolloutsFile, "Rollout state is empty for session: " + sessionId);
                        return;
                    }
                    BufferedWriter rolloutsWriter = null;
                    try {
                        String rolloutsJson = p82.e(rollouts);
                        rolloutsWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(rolloutsFile), p82.b));
                        rolloutsWriter.write(rolloutsJson);
                        rolloutsWriter.flush();
                    } catch (Exception e7) {
                        // After a failed write, the partial rollouts file is passed to p82.f.
                        Log.w("FirebaseCrashlytics", "Error serializing rollouts state.", e7);
                        p82.f(rolloutsFile);
                    } finally {
                        z30.g(rolloutsWriter, "Failed to close rollouts state file.");
                    }
                    return;
                }
                return;
        }
    }
}
