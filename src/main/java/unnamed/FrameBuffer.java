/*
 * Mutable holder for a named frame sequence with a reason, a header, and start and end times;
 * addFrames appends every given frame.
 */
package unnamed;

import java.util.ArrayList;

public final class FrameBuffer {
    public String name;
    public String reason;
    public Frame header;
    public final ArrayList frames = new ArrayList();
    public long startTime;
    public long endTime;

    public final void addFrames(ArrayList arrayList) {
        this.frames.addAll(arrayList);
    }
}
