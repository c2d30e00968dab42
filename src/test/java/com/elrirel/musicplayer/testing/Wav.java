/*
 * Builds a WAV file in memory as a 44-byte header followed by sine samples, all in one
 * little-endian buffer, then writes the buffer in a single write and returns the same file.
 */
package com.elrirel.musicplayer.testing;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/** Writes a PCM WAV file (16-bit mono, 8000 Hz, a quiet tone) of the given length. */
public final class Wav {
    private Wav() {
    }

    public static File write(File file, int millis) throws IOException {
        // Rounds down: 500 ms gives 4000 samples, each two bytes.
        int samples = 8000 * millis / 1000;
        ByteBuffer data = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN);
        data.put("RIFF".getBytes()).putInt(36 + samples * 2).put("WAVE".getBytes());
        // These are the standard PCM fields: a 16-byte fmt chunk, format 1, 1 channel, 8000 Hz,
        // 16000 bytes per second (8000 × 2), 2-byte blocks and 16 bits.
        data.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(8000).putInt(16000).putShort((short) 2).putShort((short) 16);
        data.put("data".getBytes()).putInt(samples * 2);
        for (int i = 0; i < samples; i++) {
            // A step of 0.2 rad at 8000 Hz gives about 255 Hz, and amplitude 2000 stays far below
            // the 16-bit limit.
            data.putShort((short) (Math.sin(i * 0.2) * 2000));
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data.array());
        }
        return file;
    }
}
