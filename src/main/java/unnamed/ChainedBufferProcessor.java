/*
 * Runs bytes through a chain of Chunk stages, keeping the output of the stage at index i in
 * outputBuffers[i]. drainInto walks the stages in order, feeding the first from the caller's
 * buffer and each later one from its predecessor's output. It repeats until a full pass consumes
 * no input and produces no output. isEnded depends on inputEnded and the last stage, while
 * equality and hashing use only segments.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.util.ArrayList;

/**
 * A sequence of zero or more chunks whose processors are connected sequentially, such that the initial input is pushed to the first one,
 * the output of each chunk is passed to the next and the output of the last one is the final output.
 */
public final class ChainedBufferProcessor {

  public final ArrayList<Chunk> chunks;

  public final ImmutableStringList segments;
    public ByteBuffer[] outputBuffers;


  /** Whether the input has ended. */
    public boolean inputEnded;


    public ChainedBufferProcessor(ImmutableStringList segments) {
        this.segments = segments;
        this.chunks = new ArrayList<>();
        this.outputBuffers = new ByteBuffer[0];
        StreamFormat unset = StreamFormat.UNSET;
        inputEnded = false;
    }

    /**
     * Derived from the outputBuffers length, not from chunks: three buffers give 2, and an empty
     * array gives -1.
     */
    public final int lastIndex() {
        return this.outputBuffers.length - 1;
    }

    public final boolean isEnded() {
          return this.inputEnded && this.chunks.get(lastIndex()).isEnded() && !this.outputBuffers[lastIndex()].hasRemaining();
    }

    public final boolean hasChunks() {
        return !this.chunks.isEmpty();
    }

    public final void drainInto(ByteBuffer buffer) {
        boolean progressMade = true;
        while (progressMade) {
            progressMade = false;
            for (int i = 0; i <= lastIndex(); i++) {
                // A stage runs only once its previous output is fully read, so unread output is
                // never replaced.
                if (!this.outputBuffers[i].hasRemaining()) {
                    Chunk chunk = this.chunks.get(i);
                    if (chunk.isEnded()) {
                        // An ended stage whose output is drained tells the next stage that its
                        // input has ended.
                        if (!this.outputBuffers[i].hasRemaining() && i < lastIndex()) {
                            this.chunks.get(i + 1).signalEnd();
                        }
                    } else {
                        // Once the caller's buffer is empty, the first stage gets Chunk.EMPTY so
                        // it can still be driven to emit output.
                        ByteBuffer inputBuffer = i > 0 ? this.outputBuffers[i - 1] : (buffer.hasRemaining() ? buffer : Chunk.EMPTY);
                        long initialByteRemaining = inputBuffer.remaining();
                        chunk.process(inputBuffer);
                        ByteBuffer output = chunk.takeOutput();
                        this.outputBuffers[i] = output;
                        // Example: 10 bytes remaining before and 4 after means 6 were consumed,
                        // which counts as progress even with no output.
                        progressMade |= (initialByteRemaining - inputBuffer.remaining()) > 0 || this.outputBuffers[i].hasRemaining();
                    }
                }
            }
        }
    }

  @Override
  public final boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof ChainedBufferProcessor)) {
      return false;
    }
    ChainedBufferProcessor other = (ChainedBufferProcessor) o;
    if (segments.size() != other.segments.size()) {
      return false;
    }
    for (int i = 0; i < segments.size(); i++) {
      // Elements are compared by reference, not with equals.
      if (segments.get(i) != other.segments.get(i)) {
        return false;
      }
    }
    return true;
  }

  @Override
  public final int hashCode() {
    return segments.hashCode();
  }

}
