/*
 * Wraps a sample stream and shifts its timeline by offsetUs. Skip targets are moved back by the
 * offset and the times of read samples are moved forward; other calls pass straight through.
 */
package unnamed;

public final class OffsetSampleStream
    implements SampleStream
{

    public OffsetSampleStream(SampleStream sampleStream, long l)
    {
        source = sampleStream;
        offsetUs = l;
    }

    @Override
    public final int getTrackType()
    {
        return source.getTrackType();
    }

    @Override
    public final boolean isReady()
    {
        return source.isReady();
    }

    @Override
    public final void maybeThrowError()
    {
        source.maybeThrowError();
    }

    @Override
    public final int skipData(long l)
    {
        return source.skipData(l - offsetUs);
    }

    @Override
    public final int readData(PlaylistAction formatHolder, InputBuffer decoderInputBuffer, int i)
    {
        int j = source.readData(formatHolder, decoderInputBuffer, i);
        // With an offset of 1000, a sample at 2000 comes out at 3000, and only a -4 result adjusts
        // the time.
        if (j == -4)
        {
            decoderInputBuffer.timeUs += offsetUs;
        }
        return j;
    }

    public final SampleStream source;
    public final long offsetUs;
}
