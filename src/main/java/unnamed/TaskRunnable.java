package unnamed;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.IInterface;
import android.os.Looper;
import android.os.Trace;
import android.service.media.MediaBrowserService;
import android.util.Log;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.widget.ScrollingTabContainerView;
import androidx.media3.session.legacy.MediaSessionCompat$Token;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.impl.workers.ConstraintTrackingWorker;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.material.behavior.SwipeDismissBehavior;
import com.elrirel.musicplayer.R;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.logging.Level;

/**
 * One Runnable class whose behaviour is chosen by kind; each kind casts target and context to its
 * own types, so a constructor must store them in the slots its case reads.
 */
public final class TaskRunnable implements Runnable {
    public final int kind;
    public Object context;
    public final Object target;

    public TaskRunnable(int i, Object obj, Object obj2) {
        this.kind = i;
        this.context = obj;
        this.target = obj2;
    }

    /**
     * Unlike the three-argument constructor, this one puts the first object in target and the
     * second in context; the boolean is ignored.
     */
    public TaskRunnable(int i, Object obj, Object obj2, boolean z) {
        this.kind = i;
        this.target = obj;
        this.context = obj2;
    }

    public TaskRunnable(ImageView imageView) {
        this.kind = 12;
        this.context = imageView;
        // The tag is read once, here, not when the task runs.
        this.target = imageView.getTag();
    }

    public TaskRunnable(SwipeDismissBehavior swipeDismissBehavior, View view, boolean z) {
        this.kind = 16;
        this.target = swipeDismissBehavior;
        this.context = view;
    }

    public TaskRunnable(AnimatorHolder animatorHolder, ArrayList arrayList, PendingRemoval pendingRemoval) {
        this.kind = 8;
        this.context = arrayList;
        this.target = pendingRemoval;
    }

    /**
     * context stays null until drainQueue sets it to the task currently running, which toString
     * reports.
     */
    public TaskRunnable(SequentialExecutor sequentialExecutor) {
        this.kind = 14;
        this.target = sequentialExecutor;
    }

    public TaskRunnable(CallbackInterface callbackInterface, int i, int i2, Bundle bundle) {
        this.kind = 6;
        this.target = callbackInterface;
        this.context = bundle;
    }

    public TaskRunnable(CallbackInterface callbackInterface, String str, Bundle bundle) {
        this.kind = 5;
        this.target = callbackInterface;
        this.context = str;
    }

    public TaskRunnable(DragHelper dragHelper, PendingItem pendingItem, int i) {
        this.kind = 9;
        this.target = dragHelper;
        this.context = pendingItem;
    }

    /**
     * Runs queued tasks one at a time until the queue is empty. State 4 is RUNNING and 1 is IDLE,
     * matching toString.
     */
    public void drainQueue() {
        boolean hasSetRunning = false;
        boolean interrupted = false;
        try {
            while (true) {
                ArrayDeque queue = ((SequentialExecutor) this.target).queue;
                synchronized (queue) {
                    // Only the first pass claims the executor; if another worker already marked it
                    // RUNNING, this one leaves so tasks never run concurrently.
                    if (!hasSetRunning) {
                        if (((SequentialExecutor) this.target).state == 4) {
                            return;
                        }
                        ((SequentialExecutor) this.target).runCount++;
                        ((SequentialExecutor) this.target).state = 4;
                        hasSetRunning = true;
                    }
                    Runnable runnable = (Runnable) ((SequentialExecutor) this.target).queue.poll();
                    this.context = runnable;
                    // Going IDLE under the same lock as the empty poll means a task enqueued
                    // afterwards sees IDLE rather than a worker that has already quit.
                    if (runnable == null) {
                        ((SequentialExecutor) this.target).state = 1;
                        return;
                    }
                }
                // Clearing the interrupt flag keeps one task's interrupt from reaching the next;
                // it is restored on exit.
                interrupted |= Thread.interrupted();
                // The task runs outside the lock so other threads can enqueue meanwhile.
                try {
                    ((Runnable) this.context).run();
                } catch (Exception e) {
                    // Only Exceptions are caught, so the loop goes on; Errors escape to run, which
                    // resets the state.
                    SequentialExecutor.LOGGER.getLogger().log(Level.SEVERE, "Exception while executing runnable " + this.context, e);
                } finally {
                    this.context = null;
                }
            }
        } finally {
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                FutureCallback futureCallback = (FutureCallback) this.target;
                Future future = (Future) this.context;
                // Reads a recorded failure without waiting on the future.
                if (future instanceof FailureAccessFuture) {
                    Throwable failure = ((FailureAccessFuture) future).getException();
                    if (failure != null) {
                        futureCallback.onFailure(failure);
                        break;
                    }
                }
                Object result;
                try {
                    result = BaseKey.getUninterruptibly(future);
                } catch (ExecutionException e2) {
                    // The callback receives the cause, not the ExecutionException wrapper.
                    futureCallback.onFailure(e2.getCause());
                    break;
                } catch (Throwable th) {
                    futureCallback.onFailure(th);
                    return;
                }
                futureCallback.onSuccess(result);
                break;
            case 1:
                PopupHelper popupHelper = (PopupHelper) this.context;
                androidx.appcompat.widget.b presenter = (androidx.appcompat.widget.b) this.target;
                MenuBuilder menuBuilder = presenter.c;
                if (menuBuilder != null) {
                    MenuCallback menuCallback = menuBuilder.callback;
                    if (menuCallback != null) {
                        menuCallback.onCloseMenu(menuBuilder);
                    }
                }
                View view = (View) presenter.h;
                // The popup is shown only while the anchor view has a window token, meaning it is
                // attached.
                if (view != null && view.getWindowToken() != null) {
                    if (!popupHelper.isShowing()) {
                        if (popupHelper.popup != null) {
                            popupHelper.show(0, 0, false, false);
                            presenter.t = popupHelper;
                        }
                    } else {
                        presenter.t = popupHelper;
                    }
                }
                // Cleared whether or not the popup was shown.
                presenter.v = null;
                break;
            case 2:
                ((Application) this.context).unregisterActivityLifecycleCallbacks((ActivityCallbacks) this.target);
                break;
            case 3:
                DelegatingAdapter delegatingAdapter = (DelegatingAdapter) this.context;
                Typeface typeface = (Typeface) this.target;
                CertUtils certUtils = (CertUtils) delegatingAdapter.target;
                if (certUtils != null) {
                    certUtils.setTypeface(typeface);
                    break;
                }
                break;
            case 4:
                synchronized (((ConstraintTrackingWorker) this.target).g) {
                    if (((ConstraintTrackingWorker) this.target).h) {
                        ((ConstraintTrackingWorker) this.target).i.completeStopped(new StopResult());
                        break;
                    } else {
                        ((ConstraintTrackingWorker) this.target).i.complete((PendingResult) this.context);
                        break;
                    }
                }
            case 5:
                ((CallbackInterface) this.target).listener.onPostMessage((String) this.context);
                break;
            case 6:
                ((CallbackInterface) this.target).listener.onActivityResized((Bundle) this.context);
                break;
            case 7:
                AnimationController animationController = (AnimationController) this.target;
                ArrayList arrayList = (ArrayList) this.context;
                // Each change fades the old view out while moving it by the to-minus-from offset
                // (fromX 10, toX 40 gives translationX 30) and brings the new view back to zero
                // offset at full alpha.
                int size = arrayList.size();
                for (int i = 0; i < size; i++) {
                    ChangeInfo changeInfo = (ChangeInfo) arrayList.get(i);
                    ArrayList arrayList2 = animationController.animatingHolders;
                    long j = animationController.duration;
                    BaseViewHolder baseViewHolder = changeInfo.oldHolder;
                    View view2 = baseViewHolder == null ? null : baseViewHolder.itemView;
                    BaseViewHolder baseViewHolder2 = changeInfo.newHolder;
                    View view3 = baseViewHolder2 != null ? baseViewHolder2.itemView : null;
                    if (view2 != null) {
                        ViewPropertyAnimator duration = view2.animate().setDuration(j);
                        // Holders are recorded as animating before their animations start.
                        arrayList2.add(changeInfo.oldHolder);
                        duration.translationX(changeInfo.toX - changeInfo.fromX);
                        duration.translationY(changeInfo.toY - changeInfo.fromY);
                        duration.alpha(0.0f).setListener(new AnimationEndListener(animationController, changeInfo, duration, view2, 0)).start();
                    }
                    if (view3 != null) {
                        ViewPropertyAnimator animate = view3.animate();
                        arrayList2.add(changeInfo.newHolder);
                        animate.translationX(0.0f).translationY(0.0f).setDuration(j).alpha(1.0f).setListener(new AnimationEndListener(animationController, changeInfo, animate, view3, 1)).start();
                    }
                }
                // The batch is emptied and dropped once all its animations are started.
                arrayList.clear();
                animationController.changesLists.remove(arrayList);
                break;
            case 8:
                ArrayList arrayList3 = (ArrayList) this.context;
                PendingRemoval pendingRemoval = (PendingRemoval) this.target;
                // Removing the entry from the list first lets only one run perform the item
                // removal.
                if (arrayList3.contains(pendingRemoval)) {
                    arrayList3.remove(pendingRemoval);
                    StringUtils.remove(pendingRemoval.owner.items, pendingRemoval.position);
                    break;
                }
                break;
            case 9:
                PendingItem pendingItem = (PendingItem) this.context;
                DragHelper dragHelper = (DragHelper) this.target;
                RecyclerView recyclerView = dragHelper.recyclerView;
                // Stops once the RecyclerView is gone or the item was removed or has no position.
                if (recyclerView != null && recyclerView.r && !pendingItem.removed && pendingItem.holder.getPosition() != -1) {
                    ItemAnimator itemAnimator = dragHelper.recyclerView.getItemAnimator();
                    if (itemAnimator == null || !itemAnimator.isRunning()) {
                        ArrayList arrayList4 = dragHelper.pending;
                        int size2 = arrayList4.size();
                        int i2 = 0;
                        while (true) {
                            // Nothing left to wait for once every pending item is changing
                            if (i2 >= size2) {
                                return;
                            }
                            if (!((PendingItem) arrayList4.get(i2)).changing) {
                                break;
                            }
                            i2++;
                        }
                    }
                    // Posts itself again while the item animator runs or a pending item is not yet
                    // changing.
                    dragHelper.recyclerView.post(this);
                    break;
                }
                break;
            case 10:
                DocumentReporter documentReporter = (DocumentReporter) this.target;
                MediaSessionCompat$Token mediaSessionCompat$Token = (MediaSessionCompat$Token) this.context;
                ArrayList arrayList5 = (ArrayList) documentReporter.pendingBundles;
                // Queued bundles get the session binder when one exists; they are cleared either
                // way.
                if (!arrayList5.isEmpty()) {
                    IInterface sessionInterface = mediaSessionCompat$Token.a();
                    if (sessionInterface != null) {
                        int size3 = arrayList5.size();
                        for (int i3 = 0; i3 < size3; i3++) {
                            ((Bundle) arrayList5.get(i3)).putBinder("extra_session_binder", sessionInterface.asBinder());
                        }
                    }
                    arrayList5.clear();
                }
                MediaBrowserService mediaBrowserService = (MediaBrowserServiceImpl) documentReporter.service;
                // Throws NullPointerException here if the service is null.
                mediaBrowserService.getClass();
                mediaBrowserService.setSessionToken(mediaSessionCompat$Token.b);
                break;
            case 11:
                ((ResultConsumer) this.context).accept(this.target);
                break;
            case 12:
                Context context = ((ImageView) this.context).getContext();
                Bitmap wallpaper = BitmapUtils.loadWallpaper(context);
                if (wallpaper != null) {
                    Bitmap scaled = BitmapUtils.scale(wallpaper, context.getResources().getInteger(R.integer.bm_song));
                    ImageCache.cache.put(scaled, "bg_app_small");
                    new Handler(Looper.getMainLooper()).post(new TaskRunnable2(24, this, scaled));
                    break;
                }
                break;
            case 13:
                View view4 = (View) this.context;
                int left = view4.getLeft();
                ScrollingTabContainerView scrollingTabContainerView = (ScrollingTabContainerView) this.target;
                // Centres the tab: a 400-wide container, a 100-wide tab and left 500 give a scroll
                // to 500 - 150 = 350.
                int width = (scrollingTabContainerView.getWidth() - view4.getWidth()) / 2;
                scrollingTabContainerView.smoothScrollTo(left - width, 0);
                scrollingTabContainerView.a = null;
                break;
            case 14:
                try {
                    drainQueue();
                    break;
                } catch (Error e3) {
                    synchronized (((SequentialExecutor) this.target).queue) {
                        ((SequentialExecutor) this.target).state = 1;
                        throw e3;
                    }
                }
            case 15:
                ArrayList arrayList6 = ((AnimatorHolder) this.target).list;
                PendingRemoval pendingRemoval2 = (PendingRemoval) this.context;
                // Unlike kind 8, the entry stays in the list.
                if (arrayList6.contains(pendingRemoval2)) {
                    int i4 = pendingRemoval2.position;
                    StringUtils.remove(pendingRemoval2.owner.items, i4);
                    break;
                }
                break;
            case 16:
                DragCallback dragCallback = ((SwipeDismissBehavior) this.target).a;
                if (dragCallback != null && dragCallback.continueSettling()) {
                    ((View) this.context).postOnAnimation(this);
                    break;
                }
                break;
            case 17:
                ResultFuture resultFuture = (ResultFuture) this.context;
                ((WorkerHolder) this.target).worker.getClass();
                ResultFuture resultFuture2 = new ResultFuture();
                resultFuture2.setException(new IllegalStateException("Expedited WorkRequests require a ListenableWorker to provide an implementation for `getForegroundInfoAsync()`"));
                // This kind always completes with a failed future.
                resultFuture.complete(resultFuture2);
                break;
            case 18:
                ConnectionResult connectionResult = (ConnectionResult) this.context;
                ConnectionHandler connectionHandler = (ConnectionHandler) this.target;
                GmsClient gmsClient = (GmsClient) connectionHandler.client;
                ApiCallbacks apiCallbacks = (ApiCallbacks) ((GoogleApiManager) connectionHandler.manager).clients.get((ApiKey) connectionHandler.key);
                if (apiCallbacks != null) {
                    // Any nonzero result code goes to the failure callback.
                    if (connectionResult.g != 0) {
                        apiCallbacks.onFailure(connectionResult, null);
                        break;
                    } else {
                        connectionHandler.resolved = true;
                        if (!gmsClient.requiresSignIn()) {
                            try {
                                gmsClient.getRemoteService(null, gmsClient.getScopes());
                                break;
                            } catch (SecurityException e4) {
                                // The client is disconnected and the failure reported as a new
                                // ConnectionResult.
                                Log.e("GoogleApiManager", "Failed to get service from broker. ", e4);
                                gmsClient.disconnect("Failed to get service from broker.");
                                apiCallbacks.onFailure(new ConnectionResult(10, null, null), null);
                                break;
                            }
                        } else if (!connectionHandler.resolved) {
                            break;
                        } else {
                            ServiceCallbacks serviceCallbacks = (ServiceCallbacks) connectionHandler.callbacks;
                            if (serviceCallbacks != null) {
                                gmsClient.getRemoteService(serviceCallbacks, (Set) connectionHandler.scopes);
                                break;
                            } else {
                                break;
                            }
                        }
                    }
                }
                break;
            case 19:
                EventLogger eventLogger = (EventLogger) this.context;
                BillingBridge billingBridge = (BillingBridge) this.target;
                // Logs the timeout, then consumes with the default purchase and an empty list.
                eventLogger.log(LoggingEvent.EXECUTE_ASYNC_TIMEOUT, 9, PurchaseConstants.defaultPurchase);
                ErrorLevel errorLevel = BillingLogs.ERROR;
                billingBridge.consumePurchases(PurchaseConstants.defaultPurchase, ListUtils.EMPTY);
                break;
            case 20:
                EventLogger eventLogger2 = (EventLogger) this.context;
                BillingOutcome billingOutcome = (BillingOutcome) this.target;
                PurchasesUpdatedListener purchasesUpdatedListener = (PurchasesUpdatedListener) eventLogger2.holder.listener;
                BroadcastManager broadcastManager = eventLogger2.holder;
                // Without a listener the outcome is only logged.
                if (purchasesUpdatedListener != null) {
                    ((PurchasesUpdatedListener) broadcastManager.listener).onPurchasesUpdated(billingOutcome, null);
                    break;
                } else {
                    Logger.warn("BillingClient", "No valid listener is set in BroadcastManager");
                    break;
                }
            case 21:
                Future future2 = (Future) this.context;
                // Cancels with interruption only if still pending, then runs the fallback if one
                // was given.
                if (!future2.isDone() && !future2.isCancelled()) {
                    Runnable runnable = (Runnable) this.target;
                    future2.cancel(true);
                    Logger.warn("BillingClient", "Async task is taking too long, cancel it!");
                    if (runnable != null) {
                        runnable.run();
                        break;
                    }
                }
                break;
            case 22:
                HsdpLoadingPanel hsdpLoadingPanel = (HsdpLoadingPanel) this.context;
                View view5 = (View) this.target;
                Log.i("HsdpLoadingPanel", "hideLoading");
                try {
                    // A view with no parent is not in the window, so nothing is removed.
                    if (view5.getParent() != null) {
                        ((WindowManager) hsdpLoadingPanel.windowManager).removeView(view5);
                    }
                } catch (RuntimeException e5) {
                    Log.e("HsdpLoadingPanel", "Error removing view from WindowManager", e5);
                }
                // Cleared even if removal failed.
                hsdpLoadingPanel.loadingView = null;
                break;
            case 23:
                ((SerialExecutor) this.context).execute((Runnable) this.target);
                break;
            case 24:
                Task task = (Task) this.context;
                // Cancellation of the source task is passed on rather than running the
                // continuation.
                if (task.cancelled) {
                    ((ContinuationRunner) this.target).task.cancel();
                } else {
                    Object continuationResult;
                    try {
                        continuationResult = ((ContinuationRunner) this.target).continuation.apply(task);
                    } catch (TaskException e6) {
                        // A wrapped Exception is unwrapped; any other cause leaves the
                        // TaskException itself as the failure.
                        if (e6.getCause() instanceof Exception) {
                            ((ContinuationRunner) this.target).task.setException((Exception) e6.getCause());
                        } else {
                            ((ContinuationRunner) this.target).task.setException(e6);
                        }
                        break;
                    } catch (Exception e7) {
                        ((ContinuationRunner) this.target).task.setException(e7);
                        break;
                    }
                    ((ContinuationRunner) this.target).task.setResult(continuationResult);
                }
                break;
            case 25:
                Tracer.log("JavaUploadDataSinkBase#executeOnExecutor " + ((String) this.context) + " running callback");
                UploadRunnable uploadRunnable = (UploadRunnable) this.target;
                // The trace section ends on both paths; a failure while ending it is suppressed
                // onto the original throwable.
                try {
                    uploadRunnable.run();
                } catch (Throwable th2) {
                    try {
                        Trace.endSection();
                    } catch (Throwable th3) {
                        th2.addSuppressed(th3);
                    }
                    throw th2;
                }
                Trace.endSection();
                break;
            case 26:
                UploadSink uploadSink = (UploadSink) this.context;
                uploadSink.runOnExecutor(new UploadRunnable(24, uploadSink, (ReadRequest) this.target), "read");
                break;
            case 27:
                ContinuationRunner continuationRunner = (ContinuationRunner) this.target;
                Task task2 = continuationRunner.task;
                Task task3;
                try {
                    task3 = (Task) continuationRunner.continuation.apply((Task) this.context);
                } catch (TaskException e8) {
                    if (e8.getCause() instanceof Exception) {
                        task2.setException((Exception) e8.getCause());
                    } else {
                        task2.setException(e8);
                    }
                    break;
                } catch (Exception e9) {
                    task2.setException(e9);
                    break;
                }
                // A null from the continuation fails the chained task.
                if (task3 == null) {
                    continuationRunner.fail(new NullPointerException("Continuation returned null"));
                } else {
                    Executor executor = DirectExecutor.INSTANCE;
                    // The continuation runner listens for success, failure and completion of the
                    // returned task on the direct executor.
                    task3.addSuccessListener(executor, continuationRunner);
                    task3.addFailureListener(executor, continuationRunner);
                    ListenerNotifier completionNotifier = new ListenerNotifier(executor, (TaskListener) continuationRunner);
                    task3.listenerQueue.add(completionNotifier);
                    task3.flushListeners();
                }
                break;
            case 28:
                RequestFinishedListener requestFinishedListener = (RequestFinishedListener) this.context;
                try {
                    // Listener exceptions are logged and go no further.
                    requestFinishedListener.onRequestFinished((CronetRequestAdapter) this.target);
                    break;
                } catch (Exception e10) {
                    Log.e("cn_HttpEngineWrapper", "Exception thrown from observation task", e10);
                    break;
                }
            default:
                ListenerNotifier listenerNotifier = (ListenerNotifier) this.target;
                // The completion callback runs while holding the notifier's lock.
                synchronized (listenerNotifier.lock) {
                    ((CompletionListener) listenerNotifier.listener).onComplete((Task) this.context);
                    break;
                }
        }
    }

    @Override
    public String toString() {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                HiddenSongsStore hiddenSongsStore = new HiddenSongsStore(TaskRunnable.class.getSimpleName(), 15);
                FutureCallback futureCallback = (FutureCallback) this.target;
                BackendRegistryImpl backendRegistryImpl = new BackendRegistryImpl(25, false);
                ((BackendRegistryImpl) hiddenSongsStore.tail).next = backendRegistryImpl;
                hiddenSongsStore.tail = backendRegistryImpl;
                backendRegistryImpl.value = futureCallback;
                return hiddenSongsStore.toString();
            case 14:
                // The running task, when set, is reported instead of the state.
                Runnable runnable = (Runnable) this.context;
                if (runnable != null) {
                    return "SequentialExecutorWorker{running=" + runnable + "}";
                }
                int i2 = ((SequentialExecutor) obj).state;
                // 1 is IDLE, 2 QUEUING, 3 QUEUED, 4 RUNNING; any other value prints "null".
                return "SequentialExecutorWorker{" + "state=" + (i2 != 1 ? i2 != 2 ? i2 != 3 ? i2 != 4 ? "null" : "RUNNING" : "QUEUED" : "QUEUING" : "IDLE") + "}";
            default:
                return super.toString();
        }
    }
}
