package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Trace;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;

import androidx.work.Worker;

import com.google.android.gms.common.ConnectionResult;
import com.elrirel.musicplayer.R;
import com.elrirel.musicplayer.view.WaveMusicView;
import com.elrirel.musicplayer.view.WaveView;

import internal.J.N;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Scanner;
import java.util.concurrent.Delayed;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.logging.Logger;

import org.chromium.net.InlineExecutionProhibitedException;
import org.chromium.net.NetworkChangeNotifierAutoDetect;
import org.chromium.net.UploadDataProvider;
import org.chromium.net.impl.CronetUrlRequestContext;
import org.chromium.net.impl.ImplVersion;

/**
 * Runs one of several small tasks on its target, selected by {@code kind}.
 */
public final class TaggedTaskRunner implements Runnable {
    /**
     * Picks the branch in run and is fixed at construction. The target's type must match the kind,
     * or the cast in run throws ClassCastException.
     */
    public final int kind;
    public Object target;

    /**
     * The target stays null until assigned, and kind 18 does nothing while it is null.
     */
    public TaggedTaskRunner() {
        this.kind = 18;
    }

    private final void initializeUploadWithRequest() {
        NativeUrlRequest requestAdapter = (NativeUrlRequest) this.target;
        UploadStream cronetUploadDataStream = requestAdapter.uploadStream;
        cronetUploadDataStream.getClass();
        TraceScope.begin("CronetUploadDataStream#initializeWithRequest");
        try {
            synchronized (cronetUploadDataStream.lock) {
                // State 2 covers the length query and state 3 follows it. State 3 is set even when
                // getLength failed and onError was called.
                cronetUploadDataStream.state = 2;
            }
            try {
                NativeUrlRequest adapter = cronetUploadDataStream.request;
                if (!adapter.allowDirectExecutor) {
                    CronetUrlRequestContext cronetUrlRequestContext = adapter.requestContext;
                    Thread currentThread = Thread.currentThread();
                    cronetUrlRequestContext.getClass();
                    if (currentThread == null) {
                        throw new InlineExecutionProhibitedException();
                    }
                }
                cronetUploadDataStream.length = ((UploadDataProvider) cronetUploadDataStream.dataProvider.provider).getLength();
            } catch (Throwable th) {
                cronetUploadDataStream.onError(th);
            }
            synchronized (cronetUploadDataStream.lock) {
                cronetUploadDataStream.state = 3;
            }
        } catch (Throwable th) {
            try {
                // The trace section is closed on the failure path too. A failure while closing it
                // is attached as suppressed, so the original error is the one thrown.
                Trace.endSection();
            } catch (Throwable suppressed) {
                th.addSuppressed(suppressed);
            }
            throw th;
        }
        Trace.endSection();
        synchronized (requestAdapter.lock) {
            // The native adapter is attached only if the request has not finished in the meantime.
            // This is checked under the request's lock.
            if (!requestAdapter.isDone()) {
                requestAdapter.uploadStream.attachNativeAdapter(requestAdapter.nativeAdapter);
                N.MabZ5m6r(requestAdapter.nativeAdapter);
            }
        }
    }

    private final void invokeLocked() {
        LockedInvoker invoker = (LockedInvoker) this.target;
        synchronized (invoker.lock) {
            ((GuardedCallback) invoker.callback).invoke();
        }
    }

    public TaggedTaskRunner(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * The source argument is not stored. Only the payload is kept, as the target.
     */
    public TaggedTaskRunner(TaskSource source, TaskPayload payload) {
        this.kind = 6;
        this.target = payload;
    }

    @Override // java.lang.Runnable
    public final void run() {
        boolean z;
        int i = this.kind;
        if (i == 0) {
            WaveMusicView waveMusicView = (WaveMusicView) this.target;
            // Running is cleared first so the check below can reschedule. It then holds the
            // postDelayed result, so a failed post leaves it false.
            waveMusicView.running = false;
            if (waveMusicView.canAnimate()) {
                WaveMusicView waveMusicView2 = (WaveMusicView) this.target;
                // Each height is in [0, maxHeight). New heights are drawn every 200 ms while
                // animating.
                waveMusicView2.leftHeight = waveMusicView2.random.nextInt(waveMusicView2.maxHeight);
                WaveMusicView waveMusicView3 = (WaveMusicView) this.target;
                waveMusicView3.midHeight = waveMusicView3.random.nextInt(waveMusicView3.maxHeight);
                WaveMusicView waveMusicView4 = (WaveMusicView) this.target;
                waveMusicView4.rightHeight = waveMusicView4.random.nextInt(waveMusicView4.maxHeight);
                ((WaveMusicView) this.target).invalidate();
                WaveMusicView waveMusicView5 = (WaveMusicView) this.target;
                if (!waveMusicView5.running && waveMusicView5.canAnimate()) {
                    WaveMusicView waveMusicView6 = (WaveMusicView) this.target;
                    waveMusicView6.running = waveMusicView6.postDelayed(waveMusicView6.frameTask, 200L);
                    return;
                }
                return;
            }
            return;
        }
        if (i == 1) {
            WaveView waveView = (WaveView) this.target;
            waveView.scheduled = false;
            if (waveView.shouldDraw()) {
                long currentTimeMillis = System.nanoTime();
                // The times here are System.nanoTime values. A targetTime of 0 means no frame time
                // has been set yet. Before targetTime is reached, nothing is updated and the frame
                // is only rescheduled.
                if (((WaveView) this.target).targetTime == 0 || currentTimeMillis >= ((WaveView) this.target).targetTime) {
                    if (((WaveView) this.target).waveType == 2) {
                        ((WaveView) this.target).updateProgress();
                    }
                    // Seconds since the previous update, and 0 on the first frame. A 50 ms gap
                    // gives 0.05.
                    float deltaTime = ((WaveView) this.target).startTime == 0 ? 0.0f : (((float) (currentTimeMillis - ((WaveView) this.target).startTime)) / 1.0E9f);
                    ((WaveView) this.target).startTime = currentTimeMillis;
                    ((WaveView) this.target).phase += deltaTime;
                    if (((WaveView) this.target).targetTime == 0) {
                        ((WaveView) this.target).targetTime = currentTimeMillis;
                    }
                    // Align the next frame to a ~30 fps grid (33333333 ns per frame).
                    ((WaveView) this.target).targetTime += (((currentTimeMillis - ((WaveView) this.target).targetTime) / 33333333L) + 1) * 33333333L;
                    if (((WaveView) this.target).waveType == 1) {
                        WaveView waveView2 = (WaveView) this.target;
                        waveView2.level = waveView2.level + deltaTime;
                        // A pulse of 0 means none has started. A new pulse lasts 5 to 8 seconds,
                        // with direction 0 to 3, spread 0.25 to 0.75 and a random index into
                        // colors.
                        if (((WaveView) this.target).pulse == 0.0f || ((WaveView) this.target).level >= ((WaveView) this.target).pulse) {
                            ((WaveView) this.target).level = 0.0f;
                            ((WaveView) this.target).pulse = (((WaveView) this.target).random.nextFloat() * 3.0f) + 5.0f;
                            ((WaveView) this.target).direction = ((WaveView) this.target).random.nextInt(4);
                            ((WaveView) this.target).spread = (((WaveView) this.target).random.nextFloat() * 0.5f) + 0.25f;
                            ((WaveView) this.target).colorIndex = ((WaveView) this.target).random.nextInt(((WaveView) this.target).colors.length);
                        }
                    }
                    // The amplitude ramps up to 1 in about 1/3 s while playing and decays to 0 in
                    // 0.5 s otherwise. Both ends are clamped.
                    if (((WaveView) this.target).playing) {
                        ((WaveView) this.target).amplitude = Math.min(1.0f, ((WaveView) this.target).amplitude + (3.0f * deltaTime));
                    } else {
                        ((WaveView) this.target).amplitude = Math.max(0.0f, ((WaveView) this.target).amplitude - (2.0f * deltaTime));
                    }
                    ((WaveView) this.target).tintAlpha = Math.max(0.0f, ((WaveView) this.target).tintAlpha - deltaTime);
                    ((WaveView) this.target).boost = Math.max(0.0f, ((WaveView) this.target).boost - deltaTime);
                    ((WaveView) this.target).invalidate();
                    if (((WaveView) this.target).waveType == 1 && ((WaveView) this.target).playing) {
                        // The frame is pushed ahead only when the amplitude is fully up and the
                        // level is in [3.9, pulse). Example: pulse 6.5 and level 4.0 put the next
                        // frame 2.5e9 ns later.
                        if (((WaveView) this.target).amplitude != 1.0f || ((WaveView) this.target).level < 3.9f || ((WaveView) this.target).level >= ((WaveView) this.target).pulse) {
                            z = false;
                        } else {
                            z = true;
                        }
                        if (z) {
                            // Sleep until the current pulse ends.
                            ((WaveView) this.target).targetTime = currentTimeMillis + (long) ((((WaveView) this.target).pulse - ((WaveView) this.target).level) * 1.0E9);
                        }
                    }
                    ((WaveView) this.target).scheduleFrame();
                    return;
                }
                ((WaveView) this.target).scheduleFrame();
                return;
            }
            return;
        }
        if (i == 2) {
            Worker worker = (Worker) this.target;
            try {
                // A failure in doWork is stored in the future instead of escaping the thread.
                WorkResult doWork = worker.doWork();
                worker.mFuture.set(doWork);
                return;
            } catch (Throwable th) {
                worker.mFuture.setException(th);
                return;
            }
        }
        if (i == 3) {
            ((ClientTask) this.target).execute();
            return;
        }
        if (i == 4) {
            ConnectedClient clientImpl = ((ClientTask) ((MessengerHolder) this.target).task).client;
            clientImpl.disconnect(clientImpl.getClass().getName().concat(" disconnecting because it was signed out."));
            return;
        }
        if (i == 5) {
            ((ConnectionManager) this.target).resultListener.deliverResult(new ConnectionResult(4, null, null));
            return;
        }
        if (i == 6) {
            throw null;
        }
        if (i == 7) {
            new Bundle();
            ads_mobile_sdk.km resumeTask = (ads_mobile_sdk.km) this.target;
            SuspendedContinuation continuation = (SuspendedContinuation) resumeTask.b;
            // The continuation is resumed only while still incomplete, and only by whichever
            // caller first flips the flag from false to true.
            if (continuation.getState() instanceof IncompleteState && ((AtomicBoolean) resumeTask.a).compareAndSet(false, true)) {
                continuation.resumeWith(UnitValue.INSTANCE);
            }
            return;
        }
        if (i == 8) {
            try {
                NativeBidiStream stream = (NativeBidiStream) this.target;
                synchronized (stream.lock) {
                    // A finished stream gets no read callback. The read state is set under the
                    // lock before the callback runs.
                    if (stream.isDone()) {
                        return;
                    }
                    stream.readState = 2;
                }
                NativeBidiStream currentStream = (NativeBidiStream) this.target;
                currentStream.callback.onReadCompleted(currentStream, null, null, false);
                return;
            } catch (Exception e) {
                NativeBidiStream stream = (NativeBidiStream) this.target;
                new NativeCallbackException("CalledByNative method has thrown an exception", e);
                HashSet requestContexts = CronetUrlRequestContext.v;
                Log.e("cn_".concat("CronetUrlRequestContext"), "Exception in CalledByNative method", e);
                // After a callback failure, both states are set to 6 and the stream is released,
                // but only if nothing finished it first.
                synchronized (stream.lock) {
                    if (!stream.isDone()) {
                        stream.writeState = 6;
                        stream.readState = 6;
                        stream.release();
                    }
                }
                return;
            }
        }
        if (i == 9) {
            ((WebViewFormLoader) this.target).onLoadFailed(new LoadError(4, "Web view timed out."));
            return;
        }
        if (i == 10) {
            LoadingPanel panel = (LoadingPanel) this.target;
            View loadingView = (View) panel.loadingView;
            if (loadingView != null) {
                Activity activity = (Activity) panel.activity;
                if (activity.isInPictureInPictureMode()) {
                    panel.handlePictureInPicture();
                    return;
                }
                try {
                    WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) loadingView.getLayoutParams();
                    if (layoutParams != null) {
                        // The height is capped at 60% of the screen. On a 2000 px tall screen the
                        // cap is 1200 px, unless the dimension resource is smaller.
                        layoutParams.height = Math.min(activity.getResources().getDimensionPixelSize(R.dimen.sdk_hsdp_loading_ui_height), (int) (DisplayUtils.getScreenHeight(activity) * 0.6f));
                        // Wider than 640 dp, the panel is fixed at 640 dp. Otherwise -1 makes it
                        // match the parent's width.
                        if (activity.getResources().getConfiguration().screenWidthDp > 640) {
                            layoutParams.width = DisplayUtils.dpToPx(activity, 640);
                        } else {
                            layoutParams.width = -1;
                        }
                        ((WindowManager) panel.windowManager).updateViewLayout(loadingView, layoutParams);
                        Log.i("HsdpLoadingPanel", "updateLoadingView: updated window size.");
                        return;
                    }
                    return;
                } catch (RuntimeException e2) {
                    Log.e("HsdpLoadingPanel", "updateLoadingView: error updating window size.", e2);
                    return;
                }
            }
            return;
        }
        if (i == 11) {
            try {
                UploadStream uploadStream = (UploadStream) this.target;
                NativeUrlRequest requestAdapter = uploadStream.request;
                if (!requestAdapter.allowDirectExecutor) {
                    CronetUrlRequestContext cronetUrlRequestContext = requestAdapter.requestContext;
                    Thread currentThread = Thread.currentThread();
                    cronetUrlRequestContext.getClass();
                    if (currentThread == null) {
                        throw new InlineExecutionProhibitedException();
                    }
                }
                // Errors while closing the provider are logged and not propagated.
                uploadStream.dataProvider.close();
                return;
            } catch (Exception e3) {
                Log.e("cn_".concat("bd0"), "Exception thrown when closing", e3);
                return;
            }
        }
        if (i == 12) {
            TraceScope.begin("CronetUrlRequest#postTaskToExecutor getStatus running callback");
            try {
                ((StatusCallbackTask) this.target).run();
            } catch (Throwable th) {
                try {
                    Trace.endSection();
                } catch (Throwable suppressed) {
                    th.addSuppressed(suppressed);
                }
                throw th;
            }
            Trace.endSection();
            return;
        }
        if (i == 13) {
            initializeUploadWithRequest();
            return;
        }
        if (i == 14) {
            ((ReadTask) this.target).invoke();
            return;
        }
        if (i == 15) {
            AsyncExecution execution = (AsyncExecution) this.target;
            ExecutionState executionState = execution.executionState;
            // Marks the async execution as timed out, completing its state before finish is
            // called.
            executionState.setStatus(0);
            ErrorCode errorCode = ErrorCode.EXECUTE_ASYNC_TIMEOUT;
            Outcome listener = Outcomes.TIMED_OUT;
            executionState.complete(listener, errorCode);
            execution.finish(listener);
            return;
        }
        if (i == 16) {
            MetricsReporter metricsReporter = (MetricsReporter) this.target;
            AtomicReference queueRef = metricsReporter.pendingMetrics;
            String metricsReportingUrl = (String) metricsReporter.reportingUrl.get();
            int i2 = 0;
            // Without a URL nothing is polled, so queued events wait for a later run.
            if (metricsReportingUrl == null) {
                Log.w("UserMessagingPlatform", "Metrics reporting URL is not set yet.");
                return;
            }
            // The size is taken once, so events re-queued after a failure are not retried in the
            // same pass and the loop always ends.
            int size = ((Queue) queueRef.get()).size();
            while (i2 < size) {
                ProtoMessage metrics = (MetricsEvent) ((Queue) queueRef.get()).poll();
                if (metrics != null) {
                    try {
                        HttpURLConnection connection = (HttpURLConnection) new URI(metricsReportingUrl).toURL().openConnection();
                        connection.setRequestProperty("User-Agent", WebSettings.getDefaultUserAgent(metricsReporter.context));
                        connection.setConnectTimeout(10000);
                        connection.setReadTimeout(30000);
                        connection.setDoOutput(true);
                        connection.setRequestMethod("POST");
                        connection.setRequestProperty("Content-Type", "application/protobuf");
                        OutputStream outputStream = connection.getOutputStream();
                        int bufferSize = metrics.getSerializedSize();
                        Logger logger = MessageOutputStream.logger;
                        // The buffer is the message size capped at 4096 bytes. A 300-byte message
                        // gets a 300-byte buffer.
                        if (bufferSize > 4096) {
                            bufferSize = 4096;
                        }
                        MessageOutputStream output = new MessageOutputStream(outputStream, bufferSize);
                        metrics.writeTo(output);
                        // Bytes still held in the buffer must be flushed, or they are never sent.
                        if (output.position > 0) {
                            output.flushBuffer();
                        }
                        int responseCode = connection.getResponseCode();
                        // Only 200 and 204 count as delivered. Any other status puts the event
                        // back on the queue.
                        if (responseCode != 200 && responseCode != 204) {
                            // The "\A" delimiter makes Scanner return the whole error body as one
                            // token.
                            Log.w("UserMessagingPlatform", "Fail to ping metrics reporting URL: Http error code - " + responseCode + ".\n" + (connection.getErrorStream() != null ? new Scanner(connection.getErrorStream()).useDelimiter("\\A").next() : null));
                            ((Queue) queueRef.get()).add(metrics);
                        }
                    } catch (IOException e4) {
                        // Events that fail with an I/O error are re-queued. An invalid URL is only
                        // logged, and the event is not re-queued.
                        Log.w("UserMessagingPlatform", "Fail to ping metrics reporting URL: ".concat(String.valueOf(e4.getMessage())));
                        ((Queue) queueRef.get()).add(metrics);
                    } catch (URISyntaxException e6) {
                        Log.w("UserMessagingPlatform", "Metrics reporting URL " + metricsReportingUrl + " is not valid: " + e6.getMessage());
                    }
                }
                i2++;
            }
            return;
        }
        if (i == 17) {
            ((ReadCounter) this.target).count++;
            return;
        }
        if (i == 18) {
            TimedFuture timedFuture = (TimedFuture) this.target;
            if (timedFuture != null) {
                ObservableFuture delegate = timedFuture.delegate;
                if (delegate != null) {
                    // Clearing the target makes any later run of this runner a no-op, because of
                    // the null check above.
                    this.target = null;
                    // If the delegate has already finished, its outcome is passed through instead
                    // of reporting a timeout.
                    if (delegate.isDone()) {
                        Object obj = timedFuture.value;
                        if (obj == null) {
                            if (delegate.isDone()) {
                                Object doneValue = TimedFuture.getDoneValue(delegate);
                                // The CAS from null succeeds only if the timed future has no value
                                // yet. A future that was already completed or cancelled is left as
                                // it is.
                                if (FutureBase.ATOMIC_HELPER.casValue(timedFuture, null, doneValue)) {
                                    TimedFuture.complete(timedFuture);
                                    return;
                                }
                                return;
                            }
                            SetFutureListener setFutureListener = new SetFutureListener(timedFuture, delegate);
                            if (FutureBase.ATOMIC_HELPER.casValue(timedFuture, null, setFutureListener)) {
                                try {
                                    delegate.addListener(setFutureListener, DirectExecutor.INSTANCE);
                                    return;
                                } catch (Throwable th3) {
                                    FailureValue failure;
                                    try {
                                        failure = new FailureValue(th3);
                                    } catch (Exception | Error unused) {
                                        failure = FailureValue.FALLBACK;
                                    }
                                    FutureBase.ATOMIC_HELPER.casValue(timedFuture, setFutureListener, failure);
                                    return;
                                }
                            }
                            obj = timedFuture.value;
                        }
                        // If the timed future was cancelled, the delegate is cancelled too, with
                        // the same interrupt flag.
                        if (obj instanceof CancelledValue) {
                            delegate.cancel(((CancelledValue) obj).interrupted);
                            return;
                        }
                        return;
                    }
                    try {
                        Delayed delayed = timedFuture.timer;
                        // The timer is taken and cleared in one step, so it is consulted only
                        // once.
                        timedFuture.timer = null;
                        String str = "Timed out";
                        String message;
                        try {
                            if (delayed != null) {
                                long delay = delayed.getDelay(TimeUnit.MILLISECONDS);
                                long abs = Math.abs(delay);
                                // Lateness of up to 10 ms is not mentioned. With a delay of -25 ms
                                // the message becomes "Timed out (timeout delayed by 25 ms after
                                // scheduled time): " followed by the delegate's text.
                                if (abs > 10) {
                                    StringBuilder sb2 = new StringBuilder(str.length() + 63);
                                    sb2.append("Timed out");
                                    sb2.append(" (timeout delayed by ");
                                    sb2.append(abs);
                                    sb2.append(" ms after scheduled time)");
                                    str = sb2.toString();
                                }
                            }
                            StringBuilder sb3 = new StringBuilder(str);
                            sb3.append(": ");
                            sb3.append(delegate.toString());
                            message = sb3.toString();
                        } catch (Throwable th4) {
                            // If building the message throws (for example in the delegate's
                            // toString), the future still fails with the plain message before the
                            // error is rethrown.
                            FutureTimeoutException cause = new FutureTimeoutException(str);
                            FailureValue failure = new FailureValue(cause);
                            if (FutureBase.ATOMIC_HELPER.casValue(timedFuture, null, failure)) {
                                TimedFuture.complete(timedFuture);
                            }
                            throw th4;
                        }
                        FutureTimeoutException cause2 = new FutureTimeoutException(message);
                        FailureValue failure2 = new FailureValue(cause2);
                        if (FutureBase.ATOMIC_HELPER.casValue(timedFuture, null, failure2)) {
                            TimedFuture.complete(timedFuture);
                        }
                    } finally {
                        // On the timeout path the delegate is always cancelled with interruption,
                        // even when building the message failed.
                        delegate.cancel(true);
                    }
                }
                return;
            }
            return;
        }
        if (i == 19) {
            TraceScope.begin("Cronet JavaUrlRequest.AsyncUrlRequestCallback#executeOnFallbackExecutor  onFailed running callback");
            try {
                ((FailedCallbackTask) this.target).run();
            } catch (Throwable th) {
                try {
                    Trace.endSection();
                } catch (Throwable suppressed) {
                    th.addSuppressed(suppressed);
                }
                throw th;
            }
            Trace.endSection();
            return;
        }
        if (i == 20) {
            FallbackUrlRequest cronetUrlRequest = ((RequestMetricsTask) this.target).request;
            try {
                TrafficLogger trafficLogger = cronetUrlRequest.trafficLogger;
                long j3 = cronetUrlRequest.logId;
                HttpResponseInfo responseInfo = cronetUrlRequest.responseInfo;
                String str2 = "";
                Map map = Collections.EMPTY_MAP;
                int i3 = 0;
                if (responseInfo != null) {
                    map = responseInfo.headers.getAsMap();
                    str2 = cronetUrlRequest.responseInfo.negotiatedProtocol;
                    i3 = cronetUrlRequest.responseInfo.httpStatusCode;
                }
                // Sum of the lengths of all request header names and values.
                long j = 0;
                // The lengths are char counts of the strings. Null names and values add nothing.
                for (Object item : cronetUrlRequest.requestHeaders.entrySet()) {
                    Map.Entry entry = (Map.Entry) item;
                    String key = (String) entry.getKey();
                    if (key != null) {
                        j += key.length();
                    }
                    String value = (String) entry.getValue();
                    if (value != null) {
                        j += value.length();
                    }
                }
                // Sum of the lengths of all response header names and values.
                long j2 = 0;
                if (map != null) {
                    for (Object item : map.entrySet()) {
                        Map.Entry entry2 = (Map.Entry) item;
                        String key = (String) entry2.getKey();
                        if (key != null) {
                            j2 += key.length();
                        }
                        if (entry2.getValue() != null) {
                            for (Object value : (List) entry2.getValue()) {
                                if (value != null) {
                                    j2 += ((String) value).length();
                                }
                            }
                        }
                    }
                }
                long parseLong;
                // Only the first Content-Length value is used. An unparseable value gives 0, and a
                // missing header gives -1.
                if (map.containsKey("Content-Length")) {
                    String contentLength = (String) ((List) map.get("Content-Length")).get(0);
                    parseLong = 0L;
                    try {
                        parseLong = Long.parseLong(contentLength);
                    } catch (NumberFormatException e) {
                    }
                } else {
                    parseLong = -1L;
                }
                Duration ofSeconds = Duration.ofSeconds(0L);
                int i4 = cronetUrlRequest.state.get();
                int i5 = 2;
                // Done states map as 6 to 2, 7 to 1 and 8 to 3. Any other state throws, and that
                // exception is caught below and only logged.
                if (i4 != 6) {
                    if (i4 == 7) {
                        i5 = 1;
                    } else if (i4 == 8) {
                        i5 = 3;
                    } else {
                        throw new IllegalStateException("Internal Cronet error: attempted to report metrics but current state (" + i4 + ") is not a done state!");
                    }
                }
                ReadCounter readCounter = cronetUrlRequest.readCounter;
                // A missing read counter is reported as 0 reads.
                trafficLogger.logTrafficInfo(j3, new TrafficInfo(j, -1L, j2, parseLong, i3, ofSeconds, str2, i5, cronetUrlRequest.cacheUsed, cronetUrlRequest.socketReused, readCounter != null ? readCounter.count : 0, cronetUrlRequest.callbackFailed, android.os.Process.myUid(), ImplVersion.getCronetVersion()));
                return;
            } catch (RuntimeException e7) {
                Log.i("cn_".concat("kr4"), "Error while trying to log CronetTrafficInfo: ", e7);
                return;
            }
        }
        if (i != 21) {
            if (i == 22) {
                invokeLocked();
                return;
            }
            if (i == 23) {
                Context context = (Context) ((AppSetIdStore) this.target).context;
                long j4 = -1;
                long j5 = AppSetIdStore.getPreferences(context).getLong("app_set_id_last_used_time", -1L);
                // -1 means the ID has no recorded last use, so it never expires.
                if (j5 != -1) {
                    // The app set ID expires 390 days after its last use.
                    j4 = j5 + 33696000000L;
                }
                // The stored ID is removed only once the current time is past the expiry. Example:
                // a last use at t gives expiry t + 33696000000 ms, which is 390 × 86400000.
                if (j4 == -1 || System.currentTimeMillis() <= j4) {
                    return;
                }
                // A failed commit is only logged, and the second removal is still attempted.
                if (!AppSetIdStore.getPreferences(context).edit().remove("app_set_id").commit()) {
                    String packageName = String.valueOf(context.getPackageName());
                    Log.e("AppSet", packageName.length() != 0 ? "Failed to clear app set ID generated for App ".concat(packageName) : new String("Failed to clear app set ID generated for App "));
                }
                if (!context.getSharedPreferences("app_set_id_storage", 0).edit().remove("app_set_id_last_used_time").commit()) {
                    String packageName2 = String.valueOf(context.getPackageName());
                    Log.e("AppSet", packageName2.length() != 0 ? "Failed to clear app set ID last used time for App ".concat(packageName2) : new String("Failed to clear app set ID last used time for App "));
                    return;
                }
                return;
            }
            // Every kind not handled above, including values outside 0 to 24, lands here.
            if (i != 24) {
                ((DeferredAction) this.target).perform();
                return;
            } else if (((NetworkChangeNotifierAutoDetect) this.target).mIgnoreNextBroadcast) {
                ((NetworkChangeNotifierAutoDetect) this.target).mIgnoreNextBroadcast = false;
                return;
            } else {
                ((NetworkChangeNotifierAutoDetect) this.target).connectionTypeChanged();
                return;
            }
        }
        // Drains the serial queue. The running flag, guarded by the tasks deque's lock, lets only
        // one drain loop run at a time, so queued tasks never overlap.
        SerialTaskQueue executor = (SerialTaskQueue) this.target;
        ArrayDeque arrayDeque = executor.tasks;
        Runnable runnable;
        synchronized (arrayDeque) {
            // Another drain loop is already active and will pick up any newly queued task, so this
            // one exits.
            if (executor.running) {
                return;
            }
            runnable = (Runnable) arrayDeque.pollFirst();
            // Running is set only when a task was actually taken. An empty queue leaves it false,
            // so a later drain can start.
            executor.running = runnable != null;
        }
        while (runnable != null) {
            try {
                runnable.run();
            } catch (Throwable th6) {
                // Hand the rest of the queue to a fresh drain task before rethrowing.
                synchronized (executor.tasks) {
                    // Running must be cleared before rescheduling, or the new drain task would see
                    // it set and return at once. If the backing executor rejects the task, the
                    // remaining tasks stay queued.
                    executor.running = false;
                    try {
                        executor.backingExecutor.execute(executor.drainTask);
                    } catch (RejectedExecutionException unused2) {
                    }
                }
                // The failure still reaches the calling thread, but only after the rest of the
                // queue has been handed on.
                throw th6;
            }
            synchronized (arrayDeque) {
                runnable = (Runnable) arrayDeque.pollFirst();
                executor.running = runnable != null;
            }
        }
    }
}
