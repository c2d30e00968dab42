/*
 * Wraps another data source and forwards every call to it, totaling the bytes its reads return in
 * bytesRead. open also records the requested URI, then the upstream's URI and response headers.
 */
package unnamed;

import android.net.Uri;

import java.io.UnsupportedEncodingException;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class CountingDataSource implements UpstreamSource {
    /**
     * Running total across all opens; nothing here resets it.
     */
    public long bytesRead;
    public final UpstreamSource upstream;
    public Uri uri = Uri.EMPTY;
    public Map<String, List<String>> responseHeaders = Collections.emptyMap();

    public CountingDataSource(UpstreamSource source) {
        // getClass throws NullPointerException on a null source, so construction fails early.
        source.getClass();
        this.upstream = source;
    }

    @Override
    public final long open(SourceSpec spec) throws UnsupportedEncodingException, SourceOpenException, SourceSpecException {
        this.uri = spec.uri;
        this.responseHeaders = Collections.emptyMap();
        UpstreamSource source = this.upstream;
        try {
            return source.open(spec);
        } finally {
            // This runs even when the upstream open throws, so uri and headers reflect the
            // upstream after any attempt; a null upstream URI keeps the requested one.
            Uri upstreamUri = source.getUri();
            if (upstreamUri != null) {
                this.uri = upstreamUri;
            }
            this.responseHeaders = source.getResponseHeaders();
        }
    }

    @Override
    public final void close() throws ContentSourceException, AssetSourceException, FileSourceException, HttpSourceException, RawResourceException {
        this.upstream.close();
    }

    @Override
    public final Map getResponseHeaders() {
        return this.upstream.getResponseHeaders();
    }

    @Override
    public final Uri getUri() {
        return this.upstream.getUri();
    }

    @Override
    public final void addTransferListener(TransferObserver observer) {
        observer.getClass();
        this.upstream.addTransferListener(observer);
    }

    @Override
    public final int read(byte[] buffer, int offset, int length) throws ContentSourceException, AssetSourceException, FileSourceException, HttpSourceException, RawResourceException, UdpSourceException {
        int count = this.upstream.read(buffer, offset, length);
        // -1 marks end of input and passes through without changing the count; reads of 100, 50
        // and then -1 leave bytesRead at 150.
        if (count != -1) {
            this.bytesRead += (long) count;
        }
        return count;
    }
}
