package unnamed;

import android.graphics.Rect;

import java.util.Arrays;

public final class PixelRunDecoder {
    public final int[] colorTable = new int[4];
    public int[] pixelColors;
    public int lastIndex = -1;
    public int currentIndex = -1;
    public boolean flagFirst;
    public boolean flagLast;

    public long startTime = -9223372036854775807L;
    public long endTime = -9223372036854775807L;
    public Rect clipRect;
    public int runOffset;
    public int runLength;

    public static int withAlpha(int color, int colorByte) {
        // Scales a 4-bit value to an 8-bit alpha by multiplying by 17, so 15 gives 255 and 0 gives
        // 0, then replaces the colour's top byte.
        int alpha = (colorByte * 17) << 24;
        return alpha | (color & 0x00FFFFFF);
    }

    public static int safeGet(int[] array, int index) {
        // Out-of-range indexes fall back to the first entry.
        if (index >= 0 && index < array.length) {
            return array[index];
        }
        return array[0];
    }

    public final void decodeIntoPixels(androidx.media3.common.util.ParsableBitArray reader, boolean isTopField, Rect clipRect, int[] pixels) {
        int width = clipRect.width();
        int height = clipRect.height();
        int scanLine = isTopField ? 0 : 1;
        int pixelIndex = scanLine * width;

        while (true) {
            int x = 0;
            while (true) {
                // Read a variable-length run code, four bits at a time.
                int limit = 1;
                int code = 0;
                int colorIndex;
                int runSize;
                while (true) {
                    // Each pass appends four bits and quadruples the limit; e.g. a first nibble of
                    // 13 stops at once with colour 1 and run 13 >> 2 = 3, while four zero nibbles
                    // stop with code 0, a full-line run.
                    if (code >= limit || limit > 64) {
                        colorIndex = code & 3;
                        // A code without a length runs to the end of the line.
                        runSize = code < 4 ? width : code >> 2;
                        break;
                    }
                    // Out of bits: the field ends here.
                    if (reader.bitsLeft() < 4) {
                        return;
                    }
                    code = (code << 4) | reader.readBits(4);
                    limit <<= 2;
                }

                // Runs are clipped to what is left of the current line.
                int len = Math.min(runSize, width - x);
                if (len > 0) {
                    int end = pixelIndex + len;
                    Arrays.fill(pixels, pixelIndex, end, colorTable[colorIndex]);
                    x += len;
                    pixelIndex = end;
                }

                if (x >= width) {
                    // Skips the other field's line before starting the next one.
                    scanLine += 2;
                    if (scanLine >= height) {
                        return;
                    }
                    pixelIndex = scanLine * width;
                    reader.byteAlign();
                    break;
                }
            }
        }
    }
}
