/*
 * Cronet request callback that forwards each of its six events, with the same arguments, to the
 * callback given at construction. It adds no behaviour of its own. Exceptions thrown by the
 * delegate's read, redirect and response-started handlers propagate to the caller as declared.
 */
package unnamed;

import java.nio.ByteBuffer;

import org.chromium.net.CronetException;
import org.chromium.net.UrlRequest;
import org.chromium.net.UrlResponseInfo;

public final class DelegatingUrlCallback extends UrlRequest.Callback {
    /**
     * Receives every event. It is never checked for null, so a null delegate throws
     * NullPointerException on the first callback.
     */
    public final UrlRequest.Callback delegate;

    public DelegatingUrlCallback(UrlRequest.Callback callback) {
        this.delegate = callback;
    }

    @Override
    public final void onCanceled(UrlRequest request, UrlResponseInfo info) {
        delegate.onCanceled(request, info);
    }

    @Override
    public final void onFailed(UrlRequest request, UrlResponseInfo info, CronetException exception) {
        delegate.onFailed(request, info, exception);
    }

    @Override
    public final void onReadCompleted(UrlRequest request, UrlResponseInfo info, ByteBuffer byteBuffer) throws Exception {
        delegate.onReadCompleted(request, info, byteBuffer);
    }

    @Override
    public final void onRedirectReceived(UrlRequest request, UrlResponseInfo info, String str) throws Exception {
        delegate.onRedirectReceived(request, info, str);
    }

    @Override
    public final void onResponseStarted(UrlRequest request, UrlResponseInfo info) throws Exception {
        delegate.onResponseStarted(request, info);
    }

    @Override
    public final void onSucceeded(UrlRequest request, UrlResponseInfo info) {
        delegate.onSucceeded(request, info);
    }
}
