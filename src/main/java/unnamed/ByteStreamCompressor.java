package unnamed;

public interface ByteStreamCompressor {

  /** Processes a range of the given bytes and hands the results to the writer. */
  public abstract void compressChunk(
      byte[] inputChunk,
      int offset,
      int length,
      CachedSunTimes sync,
      OutputSink writer);

    /** Clears any state that the compressor may still hold. */
    public default void reset() {}

   /**
     * Runs a compression operation over a single given chunk of data and returns it.
     * Reading always starts at index 0 of the array.
     *
     * @param inputChunk the single chunk to be given to the compressor
     * @param offset not used
     * @param length the length of data to read
     * @return a new CompressedBytes payload
     */
    public default CompressedBytes compressBytes(byte[] inputChunk, int offset, int length) {
        // Results arrive through the callback into this builder.
        ListBuilder outputConsumer = ImmutableStringList.builder();
        compressChunk(
            inputChunk,
            0,
            length,
            CachedSunTimes.DEFAULT,
            new AdCallback(26, outputConsumer));
        // Built after compressChunk returns, so only output delivered during that call is
        // included.
        return new CompressedBytesImpl(outputConsumer.build());
    }

}
