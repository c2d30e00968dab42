/*
 * Builds the request-finished record for requests served through the HttpEngine wrapper and sends
 * it to every request-finished listener. All listeners share the same record instance, and each is
 * notified on its own executor. getMetrics returns the metrics given at construction. The first
 * call in the process also logs that these metrics hold null values under this provider.
 */
package unnamed;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.RejectedExecutionException;

import org.chromium.net.CronetException;
import org.chromium.net.RequestFinishedInfo;
import org.chromium.net.UrlResponseInfo;

public final class CronetHttpEngineRequest extends BaseRequestFinishedInfo {
    /**
     * Tag comes from the base class name and gets a "cn_" prefix when logged.
     */
    public static final String LOG_TAG = BaseRequestFinishedInfo.class.getSimpleName();
    /**
     * Static, so the first getMetrics call on any instance silences all later ones.
     */
    public static boolean metricsWarningLogged = false;

    public CronetHttpEngineRequest(String url, Collection annotations, RequestMetrics metrics, int finishedReason, UrlResponseInfo urlResponseInfo, CronetException cronetException) {
        super(url, annotations, metrics, finishedReason, urlResponseInfo, cronetException);
    }

    @Override // org.chromium.net.RequestFinishedInfo
    public final RequestFinishedInfo.Metrics getMetrics() {
        // Warn only once per process.
        if (!metricsWarningLogged) {
            Log.i("cn_" + LOG_TAG, "RequestFinishedInfo.getMetrics() is unsupported when HttpEngineNativeProvider is used. The Metrics object will return null values.");
            metricsWarningLogged = true;
        }
        return metrics;
    }

    public static void notifyRequestListeners(final HttpEngineWrapper engineWrapper, final String url, final Collection annotations, final ListenerRegistration extraListener, final int finishedReason, final ResponseInfo responseInfo, final CronetException cronetException) {
        // The metrics are a fresh RequestMetrics, not measured values.
        final CronetHttpEngineRequest request = new CronetHttpEngineRequest(url, annotations, new RequestMetrics(), finishedReason, responseInfo, cronetException);
        // Throws NullPointerException early if engineWrapper is null.
        engineWrapper.getClass();
        ArrayList registrations = new ArrayList();
        // Snapshot the registered listeners so they can be notified outside the lock.
        synchronized (engineWrapper.requestFinishedListeners) {
            registrations.addAll(engineWrapper.requestFinishedListeners.values());
        }
        // The per-request listener, when given, is queued after all registered ones.
        if (extraListener != null) {
            registrations.add(extraListener);
        }
        int size = registrations.size();
        for (int i = 0; i < size; i++) {
            final ListenerRegistration registration = (ListenerRegistration) registrations.get(i);
            try {
                // Each listener runs on its own executor, so notifications may overlap or arrive
                // in any order.
                registration.listener.getExecutor().execute(new PostedTask(28, registration, request));
            } catch (RejectedExecutionException e) {
                // A rejecting executor loses only its own notification; the loop goes on to the
                // rest.
                Log.e("cn_HttpEngineWrapper", "Exception posting task to executor", e);
            }
        }
    }
}
