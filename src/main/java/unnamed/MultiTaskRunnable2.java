package unnamed;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.ParcelFileDescriptor;
import android.os.PowerManager;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;
import android.view.InputEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.FrameLayout;

import ads_mobile_sdk.AdContainer;
import ads_mobile_sdk.InputHandler;
import ads_mobile_sdk.LatencyReporter;
import ads_mobile_sdk.PingClient;
import ads_mobile_sdk.PingRequest;
import ads_mobile_sdk.PingSession;
import ads_mobile_sdk.PriorityThreads;
import ads_mobile_sdk.RequestException;
import ads_mobile_sdk.SuccessCallback;
import ads_mobile_sdk.TaskScheduler;

import com.elrirel.musicplayer.R;
import com.elrirel.musicplayer.activity.SplashActivity;
import com.elrirel.musicplayer.activity.ThemeActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public final class MultiTaskRunnable2 implements Runnable {
    public final int taskType;
    public final Object target;
    public final Object runnable;

    public MultiTaskRunnable2(int taskType, Object target, Object runnable) {
        this.taskType = taskType;
        this.target = target;
        this.runnable = runnable;
    }

    @Override
    public final void run() {
        switch (this.taskType) {
            case 0:
                SplashActivity activity = (SplashActivity) this.target;
                String pLang = (String) this.runnable;
                int i = SplashActivity.DEFAULT_RESULT_CODE;
                if (activity.isFinishing() || activity.isDestroyed() || activity.finished) {
                    activity.contentView.clearAnimation();
                    activity.contentView.setVisibility(View.GONE);
                } else {
                    if (!TextUtils.isEmpty(pLang)) {
                        try {
                            if (pLang.equals("systemic_language")) {
                                LocaleSettings.apply(LocaleLists.SYSTEM_DEFAULT);
                            } else {
                                LocaleSettings.apply(LocaleLists.forTags(pLang));
                            }
                        } catch (Exception exception) {
                            Logger2.logError(exception);
                        }
                    }

                    activity.timer = new CountdownTimer(activity);
                    activity.timer.start();
                }
                return;
            case 1:
                ThemeActivity themeActivity = (ThemeActivity) this.target;
                ArrayList themes = (ArrayList) this.runnable;
                int i2 = ThemeActivity.defaultResultCode;
                ArrayList details = themeActivity.themeAdapter.items;
                details.clear();
                details.addAll(themes);
                themeActivity.themeAdapter.selectedIndex = themeActivity.backgroundIndex;
                LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(themeActivity, R.anim.layout_animation);
                themeActivity.themeList.setLayoutAnimation(controller);
                themeActivity.themeAdapter.notifyDataSetChanged();
                themeActivity.themeList.scheduleLayoutAnimation();
                return;
            case 2:
                EmptyHolder response = (EmptyHolder) this.target;
                PendingResult handler = (PendingResult) this.runnable;
                if (response.value instanceof CancelledState) {
                    handler.cancel(false);
                }
                return;
            case 3:
                byte[] resultData = (byte[]) this.target;
                ParcelFileDescriptor.AutoCloseOutputStream outputStream = (ParcelFileDescriptor.AutoCloseOutputStream) this.runnable;
                try {
                    outputStream.write(resultData);
                    outputStream.flush();
                } catch (IOException e) {
                    Log.e("JavaScriptEngineUtils", "Writing to outputStream failed", e);
                } finally {
                    try {
                        outputStream.close();
                    } catch (IOException ignored) {
                    }
                }
                return;
            case 4:
                DatabaseCallback databaseCallback = (DatabaseCallback) this.target;
                PlayerTracks tracks = (PlayerTracks) this.runnable;
                PlayerListenerBridge timelineSnapshot = (PlayerListenerBridge) databaseCallback.delegate;
                String info = MediaUtil.NAME;
                PlayerController exoPlayerImpl = timelineSnapshot.player;
                exoPlayerImpl.currentTracks = tracks;
                TracksEvent listener = new TracksEvent(tracks);
                exoPlayerImpl.listeners.sendEvent(25, listener);
                return;
            case 5:
                DatabaseCallback databaseCallback2 = (DatabaseCallback) this.target;
                PlaybackCounters oldPosition = (PlaybackCounters) this.runnable;
                // acquire and release the counters' monitor so their latest values are visible
                synchronized (oldPosition) {
                }
                PlayerListenerBridge timelineSnapshot2 = (PlayerListenerBridge) databaseCallback2.delegate;
                String info2 = MediaUtil.NAME;
                EventCollector analyticsCollector = timelineSnapshot2.player.analytics;
                EventTime eventTime = analyticsCollector.eventTimeFor((PeriodId) analyticsCollector.periodTracker.currentPeriod);
                analyticsCollector.sendEvent(eventTime, 1020, new CountersEvent(eventTime, oldPosition));
                return;
            case 6:
                DatabaseCallback databaseCallback3 = (DatabaseCallback) this.target;
                CommandSet sessionCommands = (CommandSet) this.runnable;
                PlayerListenerBridge timelineSnapshot3 = (PlayerListenerBridge) databaseCallback3.delegate;
                String info3 = MediaUtil.NAME;
                timelineSnapshot3.player.commandHandler.update(sessionCommands);
                return;
            case 7:
                ThrottleHandler throttleHandler = (ThrottleHandler) this.target;
                View[] views = (View[]) this.runnable;
                if (throttleHandler.timestampTagId != -1) {
                    for (View view : views) {
                        view.setTag(throttleHandler.timestampTagId, System.nanoTime());
                    }
                }
                if (throttleHandler.clearTagId != -1) {
                    for (View view : views) {
                        view.setTag(throttleHandler.clearTagId, null);
                    }
                }
                return;
            case 8:
                ManagerHolder adapter = (ManagerHolder) this.target;
                AtomicBoolean isSetUp = (AtomicBoolean) this.runnable;
                WakeLockManager wakeLockManager = (WakeLockManager) adapter.manager;
                if (isSetUp.get()) {
                    Thread releaseWakelockInternalRunnable =
                            new Thread(new MultiTaskRunnable2(9, wakeLockManager, isSetUp), "ExoPlayer:WakeLockManager");
                    releaseWakelockInternalRunnable.start();
                }
                return;
            case 9:
                WakeLockManager wakeLockManager2 = (WakeLockManager) this.target;
                AtomicBoolean isSetUp2 = (AtomicBoolean) this.runnable;
                synchronized (wakeLockManager2) {
                    if (isSetUp2.get()) {
                        PowerManager.WakeLock wakeLock = (PowerManager.WakeLock) wakeLockManager2.wakeLock;
                        if (wakeLock != null) {
                            wakeLock.release();
                        }
                    }
                }
                return;
            case 10:
                ((SuccessCallback) this.target).onSuccess((ResultPayload) this.runnable);
                return;
            case 11:
                ((ResultConsumer) this.target).accept((ResultPayload) this.runnable);
                return;
            case 12:
                ManagerHolder adapter2 = (ManagerHolder) this.target;
                AtomicBoolean isSetUp3 = (AtomicBoolean) this.runnable;
                WifiLockManager wifiLockManager = (WifiLockManager) adapter2.manager;
                if (isSetUp3.get()) {
                    Thread releaseWifiLockInternalRunnable =
                            new Thread(new MultiTaskRunnable2(13, wifiLockManager, isSetUp3), "ExoPlayer:WifiLockManager");
                    releaseWifiLockInternalRunnable.start();
                }
                return;
            case 13:
                WifiLockManager manager = (WifiLockManager) this.target;
                AtomicBoolean active = (AtomicBoolean) this.runnable;
                synchronized (manager) {
                    if (active.get()) {
                        WifiManager.WifiLock lock = (WifiManager.WifiLock) manager.wifiLock;
                        if (lock != null) {
                            lock.release();
                        }
                    }
                }
                return;
            case 14:
                PingSession activity2 = (PingSession) this.target;
                PingRequest nativeRequest = (PingRequest) this.runnable;
                PingClient instance = activity2.client;
                LatencyReporter nativeProcessor = instance.reporter;
                long startTime = System.currentTimeMillis();
                try {
                    long duration;
                    instance.send(instance.prepare(nativeRequest));
                    duration = System.currentTimeMillis() - startTime;
                    nativeProcessor.metrics.record(3000, duration, null, null);
                    new CompletionSignal().complete(Boolean.TRUE);
                } catch (RequestException e) {
                    long duration = System.currentTimeMillis() - startTime;
                    nativeProcessor.reportFailure(e.code, duration, e);
                    throw new RequestFailedException(2);
                } catch (Exception e2) {
                    long duration = System.currentTimeMillis() - startTime;
                    nativeProcessor.reportFailure(4010, duration, e2);
                    throw new RequestFailedException(2);
                }

                activity2.lastCount.set("" + nativeRequest.body.count());
                return;
            case 15:
                Integer priority = (Integer) this.target;
                Runnable priorityRunnable = (Runnable) this.runnable;
                DatabaseCallback tpf = PriorityThreads.CALLBACK;
                Process.setThreadPriority(priority);
                priorityRunnable.run();
                return;
            case 16:
                AdContainer tbs = (AdContainer) this.target;
                String impressionId = (String) this.runnable;
                synchronized (tbs) {
                    if (!tbs.destroyed.get()) {
                        FrameLayout parentView = tbs.container;
                        Context adActivity = parentView.getContext();
                        if (adActivity != null) {
                            FrameLayout adView = new FrameLayout(adActivity);
                            adView.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
                            CoroutineScopeFactory.populate(adActivity, adView, impressionId);
                            parentView.addView(adView);
                        }
                    }
                }
                return;
            case 17:
                InputHandler response2 = (InputHandler) this.target;
                InputEvent event = (InputEvent) this.runnable;
                try {
                    response2.handle(event);
                } finally {
                    if (event instanceof MotionEvent) {
                        ((MotionEvent) event).recycle();
                    }
                }
                return;
            default:
                TaskScheduler response3 = (TaskScheduler) this.target;
                EmptyHolder responseHandler = (EmptyHolder) this.runnable;
                response3.executor.execute(new DelayedTask(response3, responseHandler, 1, 0L, 1));
        }
    }
}
