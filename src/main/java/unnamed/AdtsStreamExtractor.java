/*
 * Extracts ADTS audio for a container pipeline: init registers one track with an AdtsPayloadReader
 * and must run before read, which fails otherwise. sniff decides whether the input looks like ADTS
 * by peeking for consecutive frame headers after any leading ID3 tags. When flag bit 0 is set and
 * the length is known, the first read peeks up to 1000 frames once to average their size, which
 * later feeds a constant-rate seek map. Each read then passes up to 2048 bytes to the payload
 * reader and sends a seek map exactly once; seek resets the reader and stores the time offset that
 * the next read applies.
 */
package unnamed;

import java.io.EOFException;

public final class AdtsStreamExtractor implements ContainerExtractor {
    /**
     * Ten bytes, enough for an ID3 tag header. sniff, the frame-size scan and skipId3Tag all reuse
     * it, and bitReader wraps the same array.
     */
    public final ByteArrayReader scratchBuffer;
    public final BitReader bitReader;
    public final int flags;
    public final ByteArrayReader readBuffer;
    public final AdtsPayloadReader reader;
    /**
     * Set by init; read dereferences it first, so calling read before init throws
     * NullPointerException.
     */
    public OutputSink trackOutput;
    /**
     * Time given to the last seek; it is copied into reader.timestampOffsetUs on the next read.
     */
    public long sampleTimeOffset;
    /**
     * Average frame length in bytes from the scan in read, or -1 while unknown or when the scan
     * found no frames.
     */
    public int frameSize;
    /**
     * Byte offset just past the leading ID3 tags, recorded by the first skipId3Tag call and given
     * to the constant-rate seek map as the first sample position.
     */
    public long firstSamplePosition;
    public boolean seekMapSent;
    /**
     * True once sampleTimeOffset has been handed to the reader; seek clears it so the new offset
     * gets applied.
     */
    public boolean pendingTimestamp;
    /**
     * Makes the frame-size scan run at most once, including when it ends by throwing on a
     * malformed stream.
     */
    public boolean scanned;


    public AdtsStreamExtractor(int flags) {
        this.flags = flags;
        String sampleMimeType = "audio/mp4a-latm";
        reader = new AdtsPayloadReader(null, 0, sampleMimeType, true);
        readBuffer = new ByteArrayReader(2048);
        frameSize = -1;
        firstSamplePosition = -1L;
        scratchBuffer = new ByteArrayReader(10);
        byte[] scratchBytes = scratchBuffer.data;
        bitReader = new BitReader(scratchBytes, scratchBytes.length);
    }

    @Override
    public final void release() {
        // do nothing
    }

    @Override
    public final int read(SeekableInput input, SeekPositionHolder seekPosition)
            throws ReadException, StreamException, SeekException, BufferException,
            EndOfInputException, InterruptedReadException, ParseTimeoutException {
        // getClass on a null reference throws NullPointerException, so this enforces that init ran
        // first.
        trackOutput.getClass();

        long inputLength = input.getLength();
        boolean canUseCbrSeeking = (flags & 1) != 0;
        if (canUseCbrSeeking && inputLength != -1L) {
            // At least the first 2 bytes of each frame are needed to check its sync word.
            int minFrameBufferSize = 2;
            if (!scanned) {
                frameSize = -1;
                // Work out the frame size from an assumed start position of input.
                input.resetPeekPosition();
                long startPosition = input.getPosition();
                // ID3 tags are looked for only when reading starts at byte 0.
                if (startPosition == 0) {
                    // Skip a leading ID3 tag.
                    skipId3Tag(input);
                }
                int framesThreshold = 1000;
                int framesRead = 0;
                long sampleSize = 0;
                try {
                    // Keeps the EOFException handler reachable for the compiler.
                    if (false) {
                        throw (EOFException) null;
                    }
                    // With end of input allowed, peekFully returns false at the end and the loop
                    // stops with the frames counted so far.
                    while (input.peekFully(scratchBuffer.data, 0, minFrameBufferSize, true)) {
                        scratchBuffer.setPosition(0);
                        int syncBytes = scratchBuffer.readUnsignedShort();
                        // The mask keeps the 12 sync bits and the two layer bits and drops the ID
                        // and protection bits, so 0xFFF1 and 0xFFF9 both pass, while 0xFFF3 fails.
                        if ((syncBytes & 0xfff6) != 0xfff0) {
                            // A broken sync word drops the count, so no average is taken and
                            // frameSize ends at -1.
                            framesRead = 0;
                            break;
                        }
                        if (!input.peekFully(scratchBuffer.data, 0, 4, true)) {
                            break;
                        }
                        // Frame length: the 13 bits after the first 14 of the 4 peeked bytes.
                        int frameSize = ((scratchBuffer.data[1] & 0x03) << 11) | ((scratchBuffer.data[2] & 0xFF) << 3) | ((scratchBuffer.data[3] & 0xFF) >> 5);
                        // Either the stream is malformed OR we're not parsing an ADTS stream.
                        if (frameSize <= 6) {
                            // Marked as scanned before throwing so later reads skip the scan.
                            scanned = true;
                            throw StreamException.create("Malformed ADTS stream", /* cause= */ null);
                        }
                        sampleSize += (long) frameSize;
                        if (++framesRead == framesThreshold) {
                            break;
                        }
                        if (!input.advancePeekPosition(frameSize - 6 /* minus the already peeked 6 bytes */, true)) {
                            break;
                        }
                    }
                } catch (EOFException eof) {
                    /* do nothing */
                }
                input.resetPeekPosition();
                if (framesRead > 0) {
                    // Assigns the field; the loop's local frameSize is out of scope here. Example:
                    // three frames of 400, 380 and 420 bytes give 1200 / 3 = 400.
                    frameSize = (int) (sampleSize / framesRead);
                } else {
                    frameSize = -1;
                }
                scanned = true;
            }
        }

        ByteArrayReader buffer = readBuffer;
        int bytesRead = input.read(buffer.data, 0, 2048);
        boolean readEnded = bytesRead == -1;
        if (!seekMapSent) {
            // Constant-rate seeking needs the flag and a positive average from the scan.
            boolean canUseConstantBitrateSeeking = canUseCbrSeeking && frameSize > 0;
            // Without a known duration the seek map waits for a later sample, unless the input has ended.
            if (!canUseConstantBitrateSeeking || reader.durationUs != -9223372036854775807L || readEnded) {
                if (canUseConstantBitrateSeeking && reader.durationUs != -9223372036854775807L) {
                    // Example: frameSize 400 and durationUs 23220 give 400 * 8000000 / 23220 =
                    // 137812.
                    int averageBitrate = (int) (frameSize * 8000000L / reader.durationUs);
                    trackOutput.setSeekMap(
                            new ConstantRateSeekMap(
                                    inputLength, firstSamplePosition, averageBitrate, frameSize, false, true));
                } else {
                    // Without a usable average frame size or duration, the stream is reported as
                    // unseekable.
                    trackOutput.setSeekMap(new UnseekableSeekMap(-9223372036854775807L));
                }
                seekMapSent = true;
            }
        }
        // End of input is signalled with -1 only after the seek map decision above, so one is
        // always sent before the end.
        if (readEnded) {
            return -1;
        }

        buffer.setPosition(0);
        buffer.setLimit(bytesRead);

        // Runs on the first read after construction or after seek.
        if (!pendingTimestamp) {
            reader.timestampOffsetUs = sampleTimeOffset;
            pendingTimestamp = true;
        }

        // Returning 0 asks the caller to call read again.
        reader.consume(buffer);
        return 0;
    }

    @Override
    public final boolean sniff(SeekableInput input) {
        // Frame checks begin after any ID3 tags; startPos is that offset.
        int startPos = skipId3Tag(input);
        int headersSize = startPos;
        int validFramesCount = 0;
        int validFramesSize = 0;
        // The cast requires the input to be a BufferedInput, since peekOffset is set directly.
        BufferedInput bufferedInput = (BufferedInput) input;
        while (true) {
            bufferedInput.peekFully(scratchBuffer.data, 0, 2, false);
            scratchBuffer.setPosition(0);
            int syncBytes = scratchBuffer.readUnsignedShort();
            if ((syncBytes & 0xfff6) != 0xfff0) {
                validFramesCount = 0;
                validFramesSize = 0;
                // Invalid ADTS header byte.
                headersSize++;
                // Resets the peek window and restarts one byte later than the last attempt, since
                // headersSize grows by one on each miss.
                bufferedInput.peekOffset = 0;
                bufferedInput.advancePeekPosition(headersSize, false);
            } else {
                // Enough consecutive valid frames have been found
                if (++validFramesCount >= 4 && validFramesSize > 188) {
                    return true;
                }

                bufferedInput.peekFully(scratchBuffer.data, 0, 4, false);
                // Frame length: the 13 bits after the first 14 of the 4 peeked bytes.
                int frameSize = ((scratchBuffer.data[1] & 0x03) << 11) | ((scratchBuffer.data[2] & 0xFF) << 3) | ((scratchBuffer.data[3] & 0xFF) >> 5);
                if (frameSize <= 6) {
                    // Invalid frame size.
                    validFramesCount = 0;
                    validFramesSize = 0;
                    headersSize++;
                    bufferedInput.peekOffset = 0;
                    bufferedInput.advancePeekPosition(headersSize, false);
                } else {
                    // Peek past the rest of the frame to reach the next one
                    validFramesSize += frameSize;
                    bufferedInput.advancePeekPosition(frameSize - 6, false);
                }
            }
            // Gives up once candidate starts have moved 8192 bytes past the tags.
            if (headersSize - startPos >= 8192) return false;
        }
    }

    @Override
    public final void seek(long position, long timeUs) {
        // The position is ignored; only the reader state and the time offset change.
        pendingTimestamp = false;
        reader.reset();
        sampleTimeOffset = timeUs;
    }

    @Override
    public final void init(OutputSink output) {
        this.trackOutput = output;

        IdGenerator idGenerator = new IdGenerator(0, 1);
        reader.init(output, idGenerator);
        // Called after the reader has registered its track with the output.
        output.endTracks();
    }

    /**
     * Skips any run of back-to-back ID3 tags by peeking their headers. It leaves the peek position
     * just past them and returns their total byte length.
     */
    public final int skipId3Tag(SeekableInput input) {
        int validFramesSize = 0;
        while (true) {
            input.peekFully(scratchBuffer.data, 0, 10);
            scratchBuffer.setPosition(0);
            // The first three peeked bytes are compared with a fixed 24-bit tag marker; a mismatch
            // ends the tag run.
            if (scratchBuffer.readUnsignedInt24() != 4801587) break;
            scratchBuffer.skipBytes(3);// Skip major and minor versions and ID3 tag flags
            // Synchsafe sizes use 7 bits per byte. Example: bytes 00 00 02 01 give 2*128 + 1 =
            // 257, so the whole tag takes 267 bytes.
            int size = scratchBuffer.readSynchSafeInt(); // tag's size without the 10-byte tag header
            validFramesSize += 10 + size;
            input.advancePeekPosition(size);
        }

        input.resetPeekPosition();
        input.advancePeekPosition(validFramesSize);
        // Only the first call records the offset, so later sniff or scan calls keep the original
        // value.
        if (firstSamplePosition == -1L) {
            firstSamplePosition = validFramesSize;
        }

        return validFramesSize;
    }
}
