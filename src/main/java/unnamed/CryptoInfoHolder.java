/*
 * Mutable holder pairing one MediaCodec.CryptoInfo with subsample count, crypto mode, timestamp
 * and flags.
 */
package unnamed;

import android.media.MediaCodec;

public final class CryptoInfoHolder {

    public final MediaCodec.CryptoInfo cryptoInfo = new MediaCodec.CryptoInfo();
    public int numSubSamples;
    public int cryptoMode;
    public long presentationTimeUs;
    public int flags;
}
