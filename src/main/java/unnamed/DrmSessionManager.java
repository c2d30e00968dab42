/*
 * Interface for handing out DRM sessions per media format. setPlayer gives a looper and an event
 * dispatcher, and getCryptoType reports the crypto type for a format. prepare and release do
 * nothing by default, and preAcquireSession returns the shared empty reference by default.
 */
package unnamed;

import android.os.Looper;

public interface DrmSessionManager {
    public static final DefaultDrmManager DEFAULT_FACTORY = new DefaultDrmManager();


    DrmSessionHandle acquireSession(CacheKey cacheKey, androidx.media3.common.b format);


    default void prepare() {
    }


    default void release() {
    }

    int getCryptoType(androidx.media3.common.b format);

    default EmptyDrmSessionRef preAcquireSession(CacheKey cacheKey, androidx.media3.common.b format) {
        return EmptyDrmSessionRef.EMPTY;
    }

    void setPlayer(Looper looper, DrmEventDispatcher drmEventDispatcher);
}
