/*
 * Immutable pair of a media3 track format and its DRM session info, both fixed at construction.
 */
package unnamed;

public final class TrackFormatHolder {

    public final androidx.media3.common.b format;

    public final DrmSessionInfo drmSessionInfo;

    public TrackFormatHolder(androidx.media3.common.b format, DrmSessionInfo drmSession) {
        this.format = format;
        this.drmSessionInfo = drmSession;
    }
}
