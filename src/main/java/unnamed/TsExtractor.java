/*
 * Parses an MPEG transport stream in 188-byte packets. c sniffs the input for five sync-aligned
 * packets. Each normal call to b handles at most one packet and passes its payload to the reader
 * registered for its PID. When seeking is true and the length is known, b first uses
 * timestampSearcher over several calls to find the first and last PCR, derives a duration, and
 * reports it to timestampOutput once. d resets timestamps, buffering and readers for a new
 * position.
 */
package unnamed;

import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;

import java.util.Collections;
import java.util.List;

public final class TsExtractor implements hz0 {
    public final qd3 clock;
    /**
     * Holds 9400 bytes, room for 50 packets; b compacts it when less than one packet of space
     * remains past the read position.
     */
    public final ByteBuffer1 packetBuffer;
    public final SparseIntArray continuityCounters;
    public final TypedHolder2 output;
    public final SparseBooleanArray seenPids;
    public final int flags;
    public final List trackList;
    /**
     * PIDs whose packets are parsed but not passed to their reader unless seeking is true.
     */
    public final SparseBooleanArray pendingPids;
    public final SparseArray tsPayloadReaders;
    public int pcrPid;
    public jz0 timestampOutput;
    public b21 tsSeeker;
    /**
     * Set when seeking turns true during a packet; the next call to b then calls d(0, 0) and
     * rewinds to position 0.
     */
    public boolean pendingReset;
    public int sectionIndex;
    public boolean seeking;
    public boolean seekerInitialized;
    public final op2 timestampSearcher;

    public TsExtractor(int flags, qd3 clock, ji3 track, TypedHolder2 output) {
        this.output = output;
        this.flags = flags;
        this.clock = clock;
        this.trackList = Collections.singletonList(track);
        this.packetBuffer = new ByteBuffer1(new byte[9400], 0);
        this.seenPids = new SparseBooleanArray();
        this.pendingPids = new SparseBooleanArray();
        this.tsPayloadReaders = new SparseArray();
        this.continuityCounters = new SparseIntArray();
        this.timestampSearcher = new op2(1);
        this.timestampOutput = jz0.bp;
        this.pcrPid = -1;
        this.seenPids.clear();
        this.tsPayloadReaders.clear();
        SparseArray readers = new SparseArray();
        int i = 0;

        for (int size = readers.size(); i < size; ++i) {
            this.tsPayloadReaders.put(readers.keyAt(i), (cl3) readers.valueAt(i));
        }

        // At construction PID 0 is the only registered reader; its d23 wraps a z53 bound to this
        // extractor.
        this.tsPayloadReaders.put(0, new d23(new z53(this)));
    }

    /**
     * With flag bit 0 clear, the output is wrapped in a MediaLibraryScanner that uses clock; with
     * flags 1, for example, it is used as given.
     */
    @Override
    public final void f(jz0 extractorOutput) {
        this.timestampOutput = (this.flags & 1) == 0 ? new MediaLibraryScanner(extractorOutput, this.clock) : extractorOutput;
    }

    @Override
    public final boolean c(iz0 input) {
        byte[] data = this.packetBuffer.a;
        wh0 inputStream = (wh0) input;
        inputStream.d(data, 0, 940, false);

        // Look for five consecutive packets that start with the sync byte 0x47.
        startSearch:
        for (int startPosMax = 0; startPosMax < 188; ++startPosMax) {
            // Offset 3, for example, passes only if bytes 3, 191, 379, 567 and 755 all equal 71;
            // the first passing offset from 0 to 187 wins.
            for (int i = 0; i < 5; ++i) {
                if (data[i * 188 + startPosMax] != 71) {
                    continue startSearch;
                }
            }

            inputStream.c(startPosMax, false);
            return true;
        }

        return false;
    }

    /**
     * Prepares to read from a new position at timeUs. An adjuster is reset to timeUs when it has
     * no first-sample timestamp, or when d() reports a known, nonzero value other than timeUs. The
     * seeker is told about nonzero targets. The buffer, continuity counters and all readers are
     * cleared, so no bytes or counts carry over.
     */
    @Override
    public final void d(long position, long timeUs) {
        SparseArray streamReaders = this.tsPayloadReaders;
        List directlyProvidedTrackOutputs = this.trackList;
        int i = 0;

        for (int size = directlyProvidedTrackOutputs.size(); i < size; ++i) {
            ji3 timestampAdjuster = (ji3) directlyProvidedTrackOutputs.get(i);
            long firstSampleTimestampUs;
            synchronized (timestampAdjuster) {
                firstSampleTimestampUs = timestampAdjuster.b;
            }
            boolean needsReset;
            // -9223372036854775807, which is Long.MIN_VALUE + 1, is used as the unset-time marker
            // throughout this class.
            if (firstSampleTimestampUs == -9223372036854775807L) {
                needsReset = true;
            } else {
                long currentTimestamp = timestampAdjuster.d();
                needsReset = currentTimestamp != -9223372036854775807L && currentTimestamp != 0L && currentTimestamp != timeUs;
            }

            if (needsReset) {
                timestampAdjuster.e(timeUs);
            }
        }

        if (timeUs != 0L) {
            hs source = this.tsSeeker;
            if (source != null) {
                source.c(timeUs);
            }
        }

        this.packetBuffer.K(0);
        this.continuityCounters.clear();

        for (i = 0; i < streamReaders.size(); ++i) {
            ((cl3) streamReaders.valueAt(i)).c();
        }

    }

    @Override
    public final void a() {
    }

    /**
     * Returns 0 after handling or skipping one packet or one search step, 1 after writing a new
     * read position into seekPosition.a, and -1 when the input is exhausted.
     */
    @Override
    public final int b(iz0 input, d21 seekPosition) throws b80, cj2, dh, g01, kd1, kr2, ym3 {
        long inputLength = input.h();
        if (this.seeking) {
            op2 searcher = this.timestampSearcher;
            if (inputLength != -1L && !searcher.d) {
                int pcrPid = this.pcrPid;
                ji3 track = searcher.b;
                ByteBuffer1 tsScratch = searcher.c;
                if (pcrPid <= 0) {
                    searcher.a(input);
                    return 0;
                }

                if (!searcher.f) {
                    // Search the end of the input for the last PCR value.
                    long length = input.h();
                    // 112800 bytes is 600 packets. For a 50000-byte input the window is the whole
                    // input from 0; for 1000000 bytes it starts at 887200.
                    int searchSize = (int) Math.min(112800L, length);
                    long searchStart = length - searchSize;
                    // The first call only requests the seek; the next call, now at searchStart,
                    // goes on to read the window.
                    if (input.getPosition() != searchStart) {
                        seekPosition.a = searchStart;
                        return 1;
                    }

                    tsScratch.K(searchSize);
                    input.l();
                    input.s(tsScratch.a, 0, searchSize);
                    int dataStart = tsScratch.b;
                    int dataLimit = tsScratch.c;
                    // Candidates run backward from the last whole packet. Each needs five sync
                    // bytes in a row among the offsets -4 to +4 packets around it; a miss or an
                    // index outside the window restarts the count.
                    positionLoop:
                    for (int position2 = dataLimit - 188; position2 >= dataStart; --position2) {
                        byte[] tsDataArray = tsScratch.a;
                        int consecutivePacketsFound = 0;
                        int count = -4;

                        while (true) {
                            if (count > 4) {
                                continue positionLoop;
                            }

                            int index = position2 + count * 188;
                            if (index >= dataStart && index < dataLimit && tsDataArray[index] == 71) {
                                ++consecutivePacketsFound;
                                if (consecutivePacketsFound == 5) {
                                    break;
                                }
                            } else {
                                consecutivePacketsFound = 0;
                            }

                            ++count;
                        }

                        // The ik4.z result for pcrPid at this position is kept as the last PCR,
                        // unless it is the unset marker, in which case the scan moves toward the
                        // start.
                        long pcrValue = ik4.z(tsScratch, position2, pcrPid);
                        if (pcrValue != -9223372036854775807L) {
                            searcher.h = pcrValue;
                            searcher.f = true;
                            return 0;
                        }
                    }

                    searcher.h = -9223372036854775807L;
                    searcher.f = true;
                    return 0;
                }

                if (searcher.h == -9223372036854775807L) {
                    searcher.a(input);
                    return 0;
                }

                if (!searcher.e) {
                    // Search the start of the input for the first PCR value.
                    int i = (int) Math.min(112800L, input.h());
                    if (input.getPosition() != 0L) {
                        seekPosition.a = 0L;
                        return 1;
                    }

                    tsScratch.K(i);
                    input.l();
                    input.s(tsScratch.a, 0, i);
                    int currentHeaderPosition = tsScratch.b;
                    int dataLimit = tsScratch.c;
                    long pcrValue;

                    // Unlike the backward scan, any single byte equal to 71 is tried as a packet
                    // start, without the five-packet check.
                    while (true) {
                        if (currentHeaderPosition >= dataLimit) {
                            pcrValue = -9223372036854775807L;
                            break;
                        }
                        if (tsScratch.a[currentHeaderPosition] == 71) {
                            pcrValue = ik4.z(tsScratch, currentHeaderPosition, pcrPid);
                            if (pcrValue != -9223372036854775807L) {
                                break;
                            }
                        }

                        ++currentHeaderPosition;
                    }

                    searcher.g = pcrValue;
                    searcher.e = true;
                    return 0;
                }

                long firstPcr = searcher.g;
                if (firstPcr == -9223372036854775807L) {
                    searcher.a(input);
                    return 0;
                }

                // The duration stored in searcher.i is track.c of the last PCR minus track.b of
                // the first.
                long firstTimestampUs = track.b(firstPcr);
                searcher.i = track.c(searcher.h) - firstTimestampUs;
                searcher.a(input);
                return 0;
            }

            // Runs once per extractor. A known duration gives a b21 seeker over the whole input
            // with packet size 188 and 940, whose b goes to timestampOutput; otherwise a zo
            // holding the unset duration is sent.
            if (!this.seekerInitialized) {
                this.seekerInitialized = true;
                long durationUs = searcher.i;
                if (durationUs != -9223372036854775807L) {
                    ji3 tsTrack = searcher.b;
                    int pcrPid = this.pcrPid;
                    cs timestampSearchBytes = new cs(0);
                    he secondPcrPosition = new he(pcrPid, tsTrack);
                    b21 seeker = new b21(timestampSearchBytes, secondPcrPosition, durationUs, durationUs + 1L, 0L, inputLength, 188L, 940);
                    this.tsSeeker = seeker;
                    this.timestampOutput.r((bs) seeker.b);
                } else {
                    this.timestampOutput.r(new zo(durationUs));
                }
            }

            // A reset requested during the previous packet is applied first, then the read rewinds
            // to position 0 if needed.
            if (this.pendingReset) {
                this.pendingReset = false;
                this.d(0L, 0L);
                if (input.getPosition() != 0L) {
                    seekPosition.a = 0L;
                    return 1;
                }
            }

            // While the seeker holds a pending request in d, it handles the whole call and packet
            // parsing is skipped.
            hs presetTimeStamp = this.tsSeeker;
            if (presetTimeStamp != null) {
                ds pendingSeek = (ds) presetTimeStamp.d;
                if (pendingSeek != null) {
                    return presetTimeStamp.a(input, seekPosition);
                }
            }
        }

        ByteBuffer1 packetBuffer = this.packetBuffer;
        byte[] bufferData = packetBuffer.a;
        // For example, with the read position at 9300 and 100 bytes from a(), those bytes move to
        // index 0 to free space for reading.
        if (9400 - packetBuffer.b < 188) {
            int bytesLeft = packetBuffer.a();
            if (bytesLeft > 0) {
                System.arraycopy(bufferData, packetBuffer.b, bufferData, 0, bytesLeft);
            }

            packetBuffer.L(bytesLeft, bufferData);
        }

        while (packetBuffer.a() < 188) {
            int writePosition = packetBuffer.c;
            int read = input.read(bufferData, writePosition, 9400 - writePosition);
            if (read == -1) {
                // Before end of input is reported, each ij2 reader in state 1, or in state 3 with
                // j equal to -1, gets a last call with flags 1 and an empty buffer.
                for (int i = 0; i < this.tsPayloadReaders.size(); i++) {
                    cl3 payloadReader = (cl3) this.tsPayloadReaders.valueAt(i);
                    if (payloadReader instanceof ij2) {
                        ij2 id3Reader = (ij2) payloadReader;
                        if ((id3Reader.c == 3 && id3Reader.j == -1) || id3Reader.c == 1) {
                            id3Reader.a(1, new ByteBuffer1());
                        }
                    }
                }
                return -1;
            }

            packetBuffer.M(writePosition + read);
        }

        int startOfPacket = packetBuffer.b;
        int limit = packetBuffer.c;
        byte[] data = packetBuffer.a;

        // Skip to the next sync byte (0x47).
        while (startOfPacket < limit && data[startOfPacket] != 71) {
            ++startOfPacket;
        }

        packetBuffer.N(startOfPacket);
        int endOfPacket = startOfPacket + 188;
        limit = packetBuffer.c;
        if (endOfPacket > limit) {
            return 0;
        }

        // The 32-bit header holds the sync byte and three flag bytes; for example, 0x47401011
        // gives payload start 1, PID 16, no adaptation field, payload present and continuity count
        // 1.
        int transportHeader = packetBuffer.m();
        // Bit 0x800000 is the transport error indicator, and such packets are skipped.
        if ((8388608 & transportHeader) != 0) {
            packetBuffer.N(endOfPacket);
            return 0;
        }

        int payloadFlags = (transportHeader & 4194304) != 0 ? 1 : 0;
        int pid = (2096896 & transportHeader) >> 8;
        boolean adaptationFieldExists = (transportHeader & 32) != 0;

        cl3 payloadReader;
        if ((transportHeader & 16) != 0) {
            payloadReader = (cl3) this.tsPayloadReaders.get(pid);
        } else {
            payloadReader = null;
        }

        if (payloadReader == null) {
            packetBuffer.N(endOfPacket);
            return 0;
        }

        int continuityCount = transportHeader & 15;
        SparseIntArray continuityCounters = this.continuityCounters;
        // The default of count minus one makes the first packet of a PID look in sequence. An
        // equal count is a repeat and is dropped. A jump such as 5 after 3 resets the reader but
        // still delivers the packet; 0 after 15 is in order, since (15 + 1) & 15 is 0.
        int previousContinuityCount = continuityCounters.get(pid, continuityCount - 1);
        continuityCounters.put(pid, continuityCount);
        if (previousContinuityCount == continuityCount) {
            packetBuffer.N(endOfPacket);
            return 0;
        }

        if (continuityCount != ((previousContinuityCount + 1) & 15)) {
            payloadReader.c();
        }

        if (adaptationFieldExists) {
            // The first byte is the field length and the second its flags, where bit 64 adds flag
            // 2. Since the flags byte is already read, a length of 7 skips 6 more bytes.
            int adaptationFieldLength = packetBuffer.A();
            payloadFlags |= (packetBuffer.A() & 64) != 0 ? 2 : 0;
            packetBuffer.O(adaptationFieldLength - 1);
        }

        boolean wasSeeking = this.seeking;
        // Narrowing the limit to endOfPacket keeps the reader inside this packet; the old limit is
        // restored afterwards.
        if (wasSeeking || !this.pendingPids.get(pid, false)) {
            packetBuffer.M(endOfPacket);
            payloadReader.a(payloadFlags, packetBuffer);
            packetBuffer.M(limit);
        }

        // Comparing with the value saved before the reader ran detects seeking being switched on
        // by this packet.
        if (!wasSeeking && this.seeking && inputLength != -1L) {
            this.pendingReset = true;
        }

        packetBuffer.N(endOfPacket);
        return 0;
    }

}
