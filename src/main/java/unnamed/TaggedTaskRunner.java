/*
 * Advances one animation frame of a wave-style view, with the branch picked by kind: 0 gives a
 * WaveMusicView three random bar heights and reposts its frame task, 1 moves a WaveView's
 * time-based state forward and schedules the next frame. Any other kind does nothing. The target
 * is cast to the class its kind expects, so a mismatched pair throws ClassCastException.
 */
package unnamed;



import com.elrirel.musicplayer.view.WaveMusicView;
import com.elrirel.musicplayer.view.WaveView;




/**
 * Runs one of several small tasks on its target, selected by {@code kind}.
 */
public final class TaggedTaskRunner implements Runnable {
    public final int kind;
    public Object target;

    public TaggedTaskRunner(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        boolean pushAhead;
        int i = this.kind;
        if (i == 0) {
            WaveMusicView waveMusicView = (WaveMusicView) this.target;
            // Cleared first so the check below lets the task post itself again; running keeps
            // postDelayed's result, so a failed post leaves it false.
            waveMusicView.running = false;
            if (waveMusicView.canAnimate()) {
                // nextInt(maxHeight) yields 0 to maxHeight-1 and throws unless maxHeight is
                // positive.
                waveMusicView.leftHeight = waveMusicView.random.nextInt(waveMusicView.maxHeight);
                waveMusicView.midHeight = waveMusicView.random.nextInt(waveMusicView.maxHeight);
                waveMusicView.rightHeight = waveMusicView.random.nextInt(waveMusicView.maxHeight);
                waveMusicView.invalidate();
                if (!waveMusicView.running && waveMusicView.canAnimate()) {
                    waveMusicView.running = waveMusicView.postDelayed(waveMusicView.frameTask, 200L);
                    return;
                }
                return;
            }
            return;
        }
        if (i == 1) {
            WaveView waveView = (WaveView) this.target;
            // Cleared so that scheduleFrame can queue another frame.
            waveView.scheduled = false;
            if (waveView.shouldDraw()) {
                long now = System.nanoTime();
                // Before the target time, the state is left alone and only another frame is
                // scheduled.
                if (waveView.targetTime == 0 || now >= waveView.targetTime) {
                    if (waveView.waveType == 2) {
                        waveView.updateProgress();
                    }
                    // The first frame has startTime 0 and gets a delta of 0; 50 ms later the delta
                    // is 0.05 seconds.
                    float deltaTime = waveView.startTime == 0 ? 0.0f : (((float) (now - waveView.startTime)) / 1.0E9f);
                    waveView.startTime = now;
                    waveView.phase += deltaTime;
                    // With a 50 ms lag the grid step below adds (50000000/33333333 + 1) = 2
                    // frames, placing the target after now.
                    if (waveView.targetTime == 0) {
                        waveView.targetTime = now;
                    }
                    // Align the next frame to a ~30 fps grid (33333333 ns per frame).
                    waveView.targetTime += (((now - waveView.targetTime) / 33333333L) + 1) * 33333333L;
                    if (waveView.waveType == 1) {
                        waveView.level = waveView.level + deltaTime;
                        if (waveView.pulse == 0.0f || waveView.level >= waveView.pulse) {
                            waveView.level = 0.0f;
                            // Pulse lasts 5 to 8 seconds, direction is 0 to 3 and spread is 0.25
                            // to 0.75.
                            waveView.pulse = (waveView.random.nextFloat() * 3.0f) + 5.0f;
                            waveView.direction = waveView.random.nextInt(4);
                            waveView.spread = (waveView.random.nextFloat() * 0.5f) + 0.25f;
                            waveView.colorIndex = waveView.random.nextInt(waveView.colors.length);
                        }
                    }
                    if (waveView.playing) {
                        // Amplitude reaches 1 in about a third of a second while playing and falls
                        // to 0 in half a second otherwise.
                        waveView.amplitude = Math.min(1.0f, waveView.amplitude + (3.0f * deltaTime));
                    } else {
                        waveView.amplitude = Math.max(0.0f, waveView.amplitude - (2.0f * deltaTime));
                    }
                    waveView.tintAlpha = Math.max(0.0f, waveView.tintAlpha - deltaTime);
                    waveView.boost = Math.max(0.0f, waveView.boost - deltaTime);
                    waveView.invalidate();
                    if (waveView.waveType == 1 && waveView.playing) {
                        // Jumping ahead only happens at full amplitude with level in the range
                        // from 3.9 up to pulse.
                        if (waveView.amplitude != 1.0f || waveView.level < 3.9f || waveView.level >= waveView.pulse) {
                            pushAhead = false;
                        } else {
                            pushAhead = true;
                        }
                        if (pushAhead) {
                            // Sleep until the current pulse ends.
                            waveView.targetTime = now + (long) ((waveView.pulse - waveView.level) * 1.0E9);
                        }
                    }
                    waveView.scheduleFrame();
                    return;
                }
                waveView.scheduleFrame();
                return;
            }
            return;
        }
    }
}
