package com.elrirel.musicplayer.testing;

import static org.junit.Assert.assertTrue;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowLooper;

/** The tests' wait on the app's pools and the player's thread, through the main looper. */
public final class Wait {
    private Wait() {
    }

    /**
     * Idles the main looper 10 ms at a time, with 2 ms of real time between for the other threads,
     * until the condition holds or steps have passed; then asserts the condition.
     */
    public static void until(int steps, BooleanSupplier condition) {
        for (int i = 0; i < steps && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(2);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        assertTrue(condition.getAsBoolean());
    }
}
