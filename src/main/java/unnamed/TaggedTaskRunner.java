package unnamed;



import com.elrirel.musicplayer.view.WaveMusicView;
import com.elrirel.musicplayer.view.WaveView;




/**
 * Runs one of several small tasks on its target, selected by {@code kind}.
 */
public final class TaggedTaskRunner implements Runnable {
    /**
     * Picks the branch in run and is fixed at construction. The target's type must match the kind,
     * or the cast in run throws ClassCastException.
     */
    public final int kind;
    public Object target;

    public TaggedTaskRunner(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        boolean z;
        int i = this.kind;
        if (i == 0) {
            WaveMusicView waveMusicView = (WaveMusicView) this.target;
            // Running is cleared first so the check below can reschedule. It then holds the
            // postDelayed result, so a failed post leaves it false.
            waveMusicView.running = false;
            if (waveMusicView.canAnimate()) {
                WaveMusicView waveMusicView2 = (WaveMusicView) this.target;
                // Each height is in [0, maxHeight). New heights are drawn every 200 ms while
                // animating.
                waveMusicView2.leftHeight = waveMusicView2.random.nextInt(waveMusicView2.maxHeight);
                WaveMusicView waveMusicView3 = (WaveMusicView) this.target;
                waveMusicView3.midHeight = waveMusicView3.random.nextInt(waveMusicView3.maxHeight);
                WaveMusicView waveMusicView4 = (WaveMusicView) this.target;
                waveMusicView4.rightHeight = waveMusicView4.random.nextInt(waveMusicView4.maxHeight);
                ((WaveMusicView) this.target).invalidate();
                WaveMusicView waveMusicView5 = (WaveMusicView) this.target;
                if (!waveMusicView5.running && waveMusicView5.canAnimate()) {
                    WaveMusicView waveMusicView6 = (WaveMusicView) this.target;
                    waveMusicView6.running = waveMusicView6.postDelayed(waveMusicView6.frameTask, 200L);
                    return;
                }
                return;
            }
            return;
        }
        if (i == 1) {
            WaveView waveView = (WaveView) this.target;
            waveView.scheduled = false;
            if (waveView.shouldDraw()) {
                long currentTimeMillis = System.nanoTime();
                // The times here are System.nanoTime values. A targetTime of 0 means no frame time
                // has been set yet. Before targetTime is reached, nothing is updated and the frame
                // is only rescheduled.
                if (((WaveView) this.target).targetTime == 0 || currentTimeMillis >= ((WaveView) this.target).targetTime) {
                    if (((WaveView) this.target).waveType == 2) {
                        ((WaveView) this.target).updateProgress();
                    }
                    // Seconds since the previous update, and 0 on the first frame. A 50 ms gap
                    // gives 0.05.
                    float deltaTime = ((WaveView) this.target).startTime == 0 ? 0.0f : (((float) (currentTimeMillis - ((WaveView) this.target).startTime)) / 1.0E9f);
                    ((WaveView) this.target).startTime = currentTimeMillis;
                    ((WaveView) this.target).phase += deltaTime;
                    if (((WaveView) this.target).targetTime == 0) {
                        ((WaveView) this.target).targetTime = currentTimeMillis;
                    }
                    // Align the next frame to a ~30 fps grid (33333333 ns per frame).
                    ((WaveView) this.target).targetTime += (((currentTimeMillis - ((WaveView) this.target).targetTime) / 33333333L) + 1) * 33333333L;
                    if (((WaveView) this.target).waveType == 1) {
                        WaveView waveView2 = (WaveView) this.target;
                        waveView2.level = waveView2.level + deltaTime;
                        // A pulse of 0 means none has started. A new pulse lasts 5 to 8 seconds,
                        // with direction 0 to 3, spread 0.25 to 0.75 and a random index into
                        // colors.
                        if (((WaveView) this.target).pulse == 0.0f || ((WaveView) this.target).level >= ((WaveView) this.target).pulse) {
                            ((WaveView) this.target).level = 0.0f;
                            ((WaveView) this.target).pulse = (((WaveView) this.target).random.nextFloat() * 3.0f) + 5.0f;
                            ((WaveView) this.target).direction = ((WaveView) this.target).random.nextInt(4);
                            ((WaveView) this.target).spread = (((WaveView) this.target).random.nextFloat() * 0.5f) + 0.25f;
                            ((WaveView) this.target).colorIndex = ((WaveView) this.target).random.nextInt(((WaveView) this.target).colors.length);
                        }
                    }
                    // The amplitude ramps up to 1 in about 1/3 s while playing and decays to 0 in
                    // 0.5 s otherwise. Both ends are clamped.
                    if (((WaveView) this.target).playing) {
                        ((WaveView) this.target).amplitude = Math.min(1.0f, ((WaveView) this.target).amplitude + (3.0f * deltaTime));
                    } else {
                        ((WaveView) this.target).amplitude = Math.max(0.0f, ((WaveView) this.target).amplitude - (2.0f * deltaTime));
                    }
                    ((WaveView) this.target).tintAlpha = Math.max(0.0f, ((WaveView) this.target).tintAlpha - deltaTime);
                    ((WaveView) this.target).boost = Math.max(0.0f, ((WaveView) this.target).boost - deltaTime);
                    ((WaveView) this.target).invalidate();
                    if (((WaveView) this.target).waveType == 1 && ((WaveView) this.target).playing) {
                        // The frame is pushed ahead only when the amplitude is fully up and the
                        // level is in [3.9, pulse). Example: pulse 6.5 and level 4.0 put the next
                        // frame 2.5e9 ns later.
                        if (((WaveView) this.target).amplitude != 1.0f || ((WaveView) this.target).level < 3.9f || ((WaveView) this.target).level >= ((WaveView) this.target).pulse) {
                            z = false;
                        } else {
                            z = true;
                        }
                        if (z) {
                            // Sleep until the current pulse ends.
                            ((WaveView) this.target).targetTime = currentTimeMillis + (long) ((((WaveView) this.target).pulse - ((WaveView) this.target).level) * 1.0E9);
                        }
                    }
                    ((WaveView) this.target).scheduleFrame();
                    return;
                }
                ((WaveView) this.target).scheduleFrame();
                return;
            }
            return;
        }
    }
}
