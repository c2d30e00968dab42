/*
 * An immutable snapshot of a MediaTrackConfigBuilder's fields. buildUpon copies every field back
 * into a fresh builder, so going from config to builder and back keeps all fourteen values.
 */
package unnamed;

public final class MediaTrackConfig {
    public final int trackId;
    public final TrackData selectionInfo;
    public final TrackData metadata;
    public final boolean enabled;
    public final androidx.media3.common.b format;
    public final DecoderConfig[] decoderConfigs;
    public final int trackType;
    public final long startUs;
    public final int maxInputSize;
    public final int flags;
    public final int channelCount;
    public final long maxBitrate;
    public final long endUs;
    public final long bitrate;

    public MediaTrackConfig(MediaTrackConfigBuilder builder) {
        this.trackId = builder.trackId;
        this.trackType = builder.trackType;
        this.startUs = builder.startUs;
        this.endUs = builder.endUs;
        this.bitrate = builder.bitrate;
        this.maxBitrate = builder.maxBitrate;
        androidx.media3.common.b format = builder.format;
        // Calling getClass throws a NullPointerException when the builder has no format, so a
        // config can never hold a null format.
        format.getClass();
        this.format = format;
        this.maxInputSize = builder.maxInputSize;
        // The array is shared by reference, not copied, so later changes to the builder's array
        // show up in this config.
        this.decoderConfigs = builder.decoderConfigs;
        this.channelCount = builder.channelCount;
        this.selectionInfo = builder.selectionInfo;
        this.metadata = builder.metadata;
        this.enabled = builder.enabled;
        this.flags = builder.flags;
    }

    public final MediaTrackConfigBuilder buildUpon() {
        MediaTrackConfigBuilder builder = new MediaTrackConfigBuilder();
        builder.trackId = this.trackId;
        builder.trackType = this.trackType;
        builder.startUs = this.startUs;
        builder.endUs = this.endUs;
        builder.bitrate = this.bitrate;
        builder.maxBitrate = this.maxBitrate;
        builder.format = this.format;
        builder.maxInputSize = this.maxInputSize;
        // The same array instance goes back into the new builder, so the config and the builder
        // share it.
        builder.decoderConfigs = this.decoderConfigs;
        builder.channelCount = this.channelCount;
        builder.selectionInfo = this.selectionInfo;
        builder.metadata = this.metadata;
        builder.enabled = this.enabled;
        builder.flags = this.flags;
        return builder;
    }
}
