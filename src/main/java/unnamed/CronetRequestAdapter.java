/*
 * Delivers finished-request notifications: notifyCallbacks wraps the request outcome in a
 * CronetRequestAdapter with fresh metrics and posts one TaskRunnable per listener onto that
 * listener's own executor. getMetrics logs an informational notice the first time it is called in
 * the process, then returns the inherited metrics field.
 */
package unnamed;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;
import java.util.concurrent.RejectedExecutionException;

import org.chromium.net.CronetException;
import org.chromium.net.RequestFinishedInfo;
import org.chromium.net.UrlResponseInfo;

public final class CronetRequestAdapter extends FinishedRequestInfo {
    public static final String TAG = FinishedRequestInfo.class.getSimpleName();
    public static boolean metricsWarningLogged;

    public static void notifyCallbacks(
            ListenerRegistry callback,
            String url,
            Collection annotations,
            ListenerWrapper listener,
            int finishedReason,
            EngineResponseInfo responseInfo,
            CronetException exception) {
        FinishedRequestInfo request =
                new CronetRequestAdapter(
                        url, annotations, new RequestMetrics(), finishedReason, responseInfo, exception);
        // A null registry fails here, before any listener is collected.
        callback.getClass();
        ArrayList list = new ArrayList<>();
        Map map = callback.listeners;
        // Copy under the map's lock so listeners added or removed during delivery don't disturb
        // the loop.
        synchronized (map) {
            list.addAll(map.values());
        }
        // The per-request listener, when given, is posted after all registered ones.
        if (listener != null) {
            list.add(listener);
        }
        int n = list.size();
        for (int i = 0; i < n; i++) {
            ListenerWrapper callbackEntry = (ListenerWrapper) list.get(i);
            try {
                callbackEntry
                        .listener.getExecutor()
                        .execute(
                                new TaskRunnable(
                                        28, callbackEntry, request));
            } catch (RejectedExecutionException e) {
                // A rejecting executor is logged and skipped; the remaining listeners still get
                // their task.
                Log.e("cn_HttpEngineWrapper", "Exception posting task to executor", e);
            }
        }
    }

    @Override
    public final RequestFinishedInfo.Metrics getMetrics() {
        // Static flag: the notice prints once per process, not once per request.
        if (!metricsWarningLogged) {
            Log.i(
                    "cn_".concat(TAG),
                    "RequestFinishedInfo.getMetrics() is unsupported when HttpEngineNativeProvider is used. The Metrics object will return null values.");
            metricsWarningLogged = true;
        }
        return metrics;
    }

    public CronetRequestAdapter(
            String url,
            Collection annotations,
            RequestMetrics requestMetrics,
            int finishedReason,
            UrlResponseInfo responseInfo,
            CronetException exception) {
        super(url, annotations, requestMetrics, finishedReason, responseInfo, exception);
    }
}
