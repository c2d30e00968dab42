/*
 * Collects unrelated static helpers in one class: audio frame-size lookup and bitstream skipping
 * over a BitReader, argument checks with formatted index messages, collection sizing, process-name
 * and DNS lookups cached in static fields, card padding updates and tree parsing. The only
 * instance state is variant, which picks the axis and direction used by animateTranslation. The
 * bit-level methods build on each other: skipFrameData calls readVarLengthBits, and both consume
 * bits from the reader strictly in order, so the reader must already be positioned at the field.
 * The static caches (audioManager, hasNetworkStatePermission, processName, processId) are filled
 * on first use and shared by every caller.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.os.Build;
import android.os.Looper;
import android.os.StrictMode;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.cardview.widget.CardView;

import java.io.BufferedReader;
import java.io.EOFException;
import java.io.FileReader;
import java.io.IOException;
import java.net.InetAddress;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

import org.chromium.net.DnsStatus;

public final class AudioUtils {

    public final int variant;

    public AudioUtils(int variant) {
        this.variant = variant;
    }

    /**
     * Returns the animator from view.animate() with its target set. With pixels 20, variant 0
     * targets translationY 20, variant 1 targets translationX -20, and any other variant targets
     * translationX +20.
     */
    public final ViewPropertyAnimator animateTranslation(View view, int pixels) {
        switch (variant) {
            case 0: return view.animate().translationY(pixels);
            case 1: return view.animate().translationX(-pixels);
            default: return view.animate().translationX(pixels);
        }
    }

    /**
     * Takes a sample-rate index (0..2) and a bitrate code; the code's low bit is a padding flag
     * and code / 2 is the slot into the 19-entry tables. Out-of-range input returns -1, so codes
     * 0..37 are accepted. Index 1 with code 3 gives slot 1, base 87 and the padded result 2 * 88 =
     * 176. Index 0 with code 4 gives slot 2 and 4 * 48 = 192. Index 2 multiplies the bitRates
     * entry by 6 instead.
     */
    public static int getFrameSize(int sampleRateIndex, int bitrateIndex) {
        boolean isPadded = (bitrateIndex & 1) != 0;
        int bitrateSlot = bitrateIndex / 2;
        if (sampleRateIndex < 0 || sampleRateIndex >= 3 || bitrateIndex < 0 || bitrateSlot >= 19) {
            return -1;
        }
        int sampleRate = AudioUtils.sampleRates[sampleRateIndex];
        if (sampleRate == 44100) {
            // odd bitrate codes at 44.1 kHz add one padding word
            int base = AudioUtils.frameSizes44k[bitrateSlot];
            return isPadded ? 2 * (base + 1) : 2 * base;
        } else {
            int base = AudioUtils.bitRates[bitrateSlot];
            return (sampleRate == 32000) ? 6 * base : 4 * base;
        }
    }

    /**
     * getFrameSize reads these tables in parallel: sampleRates by sample-rate index, and bitRates
     * and frameSizes44k by bitrate slot. Both slot tables hold 19 entries, so the single bound of
     * 19 covers either.
     */
    public static final int[] sampleRates = { 48000, 44100, 32000 };
    public static final int[] lowSampleRates = { 24000, 22050, 16000 };
    public static final int[] channelCounts = { 1, 2, 3, 6 };
    public static final int[] acmodChannels = { 2, 1, 2, 3, 3, 4, 4, 5 };
    public static final int[] bitRates = {
        32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320, 384, 448, 512, 576, 640
    };
    public static final int[] frameSizes44k = {
        69, 87, 104, 121, 139, 174, 208, 243, 278, 348, 417, 487, 557, 696, 835, 975, 1114, 1253, 1393
    };

    /**
     * Reads two prerequisite codes and a flag from src. Each code maps 1 to 2 and 2 to 3; 0 and
     * any other value map to 1, so a stored 2 becomes 3. Any exception is added to the messages
     * list from Joiner.from as its message, or as its class name when the message is null, and the
     * method returns null instead of throwing.
     */
    public static ads_mobile_sdk.fe2 parseFlowConfig(Source src) {
        try {
            int elapsedImpression = ads_mobile_sdk.su1.a(src, "impression_prerequisite", 0);
            int impressionPrereq = 1;
            if (elapsedImpression != 0) {
                impressionPrereq = elapsedImpression == 1 ? 2 : (elapsedImpression == 2 ? 3 : 1);
            }
            int elapsedClick = ads_mobile_sdk.su1.a(src, "click_prerequisite", 0);
            int clickPrereq = 1;
            if (elapsedClick != 0) {
                clickPrereq = elapsedClick == 1 ? 2 : (elapsedClick == 2 ? 3 : 1);
            }
            return new ads_mobile_sdk.fe2(impressionPrereq, clickPrereq,
                    ads_mobile_sdk.su1.a(src, "notification_flow_enabled", false));
        } catch (Exception ex) {
            ArrayList messages = Joiner.from(ex).messages;
            String message = ex.getMessage();
            messages.add(message == null ? ex.getClass().getName() : message);
            return null;
        }
    }

    public static final CacheEntry emptyState = new CacheEntry(null, null, null);

    public static final ObjectPool objectPool = new ObjectPool(5);
    public static final SizedPool sizedPool = new SizedPool(6);
    public static CacheEntry cache;

    /**
     * ByteBuffer.slice makes the view start at position 0 over data[offset..offset+len) while
     * sharing the array, so later writes to data show through the buffer.
     */
    public static WrappedBuffer wrapSlice(byte[] data, int offset, int len) {
        return new WrappedBuffer(4, ByteBuffer.wrap(data, offset, len).slice());
    }

    /**
     * Sizes the map so that capacity entries fit under the default 0.75 load factor without a
     * rehash. For example, 12 gives 12 / 0.75 + 1 = 17. Values below 3 just add 1, and from 2^30
     * up the size saturates at Integer.MAX_VALUE. A capacity below -1 stays negative, which
     * LinkedHashMap rejects with IllegalArgumentException.
     */
    public static LinkedHashMap newLinkedHashMapWithCapacity(int capacity) {
        int switchSize = (capacity < 3) ? (capacity + 1) : ((capacity < 1073741824) ? ((int) ((float) capacity / 0.75f + 1.0f)) : Integer.MAX_VALUE);
        return new LinkedHashMap(switchSize);
    }

    /**
     * A zero capacity returns the shared immutable empty list, so a caller that will add elements
     * must not pass 0.
     */
    public static List newArrayListWithCapacity(int capacity) {
        if (capacity == 0) {
            return Collections.EMPTY_LIST;
        }
        return new ArrayList(capacity);
    }

    /**
     * Clears the half-open range [fromIndex, toIndex). An empty or reversed range writes nothing,
     * and a toIndex past the array end throws ArrayIndexOutOfBoundsException.
     */
    public static final void fillWithNull(Object[] array, int fromIndex, int toIndex) {
        // Dereferences the array so that a null array throws NullPointerException even when the
        // range is empty.
        array.getClass();
        while (fromIndex < toIndex) {
            array[fromIndex] = null;
            fromIndex++;
        }
    }

    /**
     * Both flags are read before either optional field, so the 5-bit and 6-bit fields, when
     * present, follow the two flag bits in that order. At most 3 + 8 + 2 + 5 + 6 = 24 bits are
     * consumed.
     */
    public static void skipHeaderFlags(BitReader reader) {
        reader.skipBits(3);
        reader.skipBits(8);
        boolean hasSurroundDelay = reader.readBit();
        boolean hasOutputInfo = reader.readBit();
        if (hasSurroundDelay) {
            reader.skipBits(5);
        }
        if (hasOutputInfo) {
            reader.skipBits(6);
        }
    }
    
    /**
     * Writes two gains into outArray, which needs at least two slots. Pan 0 gives {1, 0}, 0.25
     * gives {0.5, 0}, 0.5 gives {0, 0}, 0.75 gives {0, 0.5} and 1 gives {0, 1}.
     */
    public static void computePanGains(float pan, float[] outArray) {
        if (pan <= 0.5f) {
            outArray[0] = 1.0f - (2.0f * pan);
            outArray[1] = 0.0f;
        } else {
            outArray[0] = 0.0f;
            outArray[1] = (2.0f * pan) - 1.0f;
        }
    }

    /**
     * Decodes an escape-coded count from up to three fields. A field of baseBits is always read;
     * only when it is all ones is a second field of extBits added on, and only when that is all
     * ones is a third field of extExtBits added. With widths 5, 8 and 16, first reads of 31 and
     * 255 give 31 + 255 + the 16-bit value. A field that does not fit in the remaining bits makes
     * the result -1, and any fields already read stay consumed.
     */
    public static int readVarLengthBits(BitReader reader, int baseBits, int extBits, int extExtBits) {
        // Widths above 31 would overflow the int shifts below, so they are rejected first.
        Checks.check(Math.max(Math.max(baseBits, extBits), extExtBits) <= 31);
        int baseMax = (1 << baseBits) - 1;
        int extMax = (1 << extBits) - 1;
        // overflow check on the largest encodable value
        CheckedMath.add(CheckedMath.add(baseMax, extMax), 1 << extExtBits);
        if (reader.bitsLeft() < baseBits) {
            return -1;
        }
        int total = reader.readBits(baseBits);
        if (total == baseMax) {
            if (reader.bitsLeft() < extBits) {
                return -1;
            }
            int ext = reader.readBits(extBits);
            total += ext;
            if (ext == extMax) {
                if (reader.bitsLeft() < extExtBits) {
                    return -1;
                }
                total += reader.readBits(extExtBits);
            }
        }
        return total;
    }

    /**
     * Skips one block whose layout depends on a 2-bit mode. Mode 0 is a fixed 6 bits, mode 1 is 7
     * bits per segment, mode 2 walks a per-segment loop, and mode 3 consumes only the segment
     * count.
     */
    public static void skipFrameData(BitReader reader) {
        int mode = reader.readBits(2);
        if (mode == 0) {
            reader.skipBits(6);
            return;
        }
        // A short read makes readVarLengthBits return -1, so segments becomes 0 and the code below
        // skips nothing per segment.
        int segments = 1 + readVarLengthBits(reader, 5, 8, 16);
        if (mode == 1) {
            reader.skipBits(7 * segments);
            return;
        }
        if (mode == 2) {
            boolean isFast = reader.readBit();
            // The flag picks the field widths and the multiplier: set gives shift 1 with widths 7
            // and 8, clear gives shift 5 with widths 5 and 6.
            int coeffShift = isFast ? 1 : 5;
            int offsetBitwidth = isFast ? 7 : 5;
            int lengthBitwidth = isFast ? 8 : 6;
            
            int i = 0;
            while (i < segments) {
                boolean canConceal = reader.readBit();
                int offset = 0;
                if (canConceal) {
                    reader.skipBits(7);
                } else {
                    int coeffTag = reader.readBits(2);
                    // Because && short-circuits, the offset field is read only when coeffTag is 3.
                    if (coeffTag == 3 && (reader.readBits(offsetBitwidth) * coeffShift != 0)) {
                        reader.skipBit();
                    }
                    int length = reader.readBits(lengthBitwidth);
                    // With shift 5, a length of 36 gives 180, which skips the extra bit here and
                    // below just as 0 does.
                    offset = length * coeffShift;
                    if (offset != 0 && offset != 180) {
                        reader.skipBit();
                    }
                    reader.skipBit();
                }
                // When the offset is neither 0 nor 180 and this bit is set, the entry uses up two
                // segment slots instead of one.
                if (offset != 0 && offset != 180 && reader.readBit()) {
                    i++;
                }
                i++;
            }
        }
    }

    public static AudioManager audioManager;

    /**
     * Synchronized, so callers run one at a time, including while one waits on the latch. Whenever
     * the application context is non-null the cached manager is cleared first, so those calls
     * fetch it again instead of reusing the field.
     */
    public static synchronized AudioManager getAudioManager(Context ctx) {
        Context baseContext = ctx.getApplicationContext();
        if (baseContext != null) {
            audioManager = null;
        }
        if (audioManager != null) {
            return audioManager;
        }
        Looper myLooper = Looper.myLooper();
        // A thread without a looper, or the main thread, looks the service up directly.
        if (myLooper == null || myLooper == Looper.getMainLooper()) {
            AudioManager sysSvc = (AudioManager) baseContext.getSystemService("audio");
            audioManager = sysSvc;
            // Throws NullPointerException when the service lookup returned null.
            sysSvc.getClass();
            return sysSvc;
        }
        // off the main thread the manager is created on a shared executor
        Latch latch = new Latch(0);
        ThemeUtils.executor().execute(new ContextTask(9, baseContext, latch));
        // After the wait, the result is read back from the static field, so whatever ContextTask
        // left there is returned; a null there throws at getClass.
        latch.await();
        AudioManager created = audioManager;
        created.getClass();
        return created;
    }

    public static Boolean hasNetworkStatePermission;

    public static DnsStatus getDnsStatus(Network network) {
        // The permission check runs once per process, and its answer is kept in the static Boolean
        // for every later call.
        if (hasNetworkStatePermission == null) {
            Context ctx = AppGlobals.context;
            int pid = android.os.Process.myPid();
            int uid = android.os.Process.myUid();
            boolean granted = false;
            try {
                // A result of 0 is PackageManager.PERMISSION_GRANTED; an exception from the check
                // counts as not granted.
                if (ctx.checkPermission("android.permission.ACCESS_NETWORK_STATE", pid, uid) == 0) {
                    granted = true;
                }
            } catch (RuntimeException e) {
                granted = false;
            }
            hasNetworkStatePermission = granted;
        }
        boolean hasPerm = hasNetworkStatePermission;
        // Returns null when the permission is missing, when there is no ConnectivityManager, when
        // the network has no link properties, or when that lookup throws.
        if (hasPerm) {
            Context ctx2 = AppGlobals.context;
            ConnectivityManager connMgr = (ConnectivityManager) ctx2.getSystemService("connectivity");
            if (connMgr == null) {
                return null;
            }
            LinkProperties linkProps;
            try {
                linkProps = connMgr.getLinkProperties(network);
                if (linkProps == null) {
                    return null;
                }
            } catch (RuntimeException e2) {
                return null;
            }
            List<InetAddress> dnsServers = linkProps.getDnsServers();
            String domains = linkProps.getDomains();
            // LinkProperties has private DNS fields only from API 28; earlier releases report
            // private DNS as inactive.
            if (Build.VERSION.SDK_INT >= 28) {
                return new DnsStatus(dnsServers, linkProps.isPrivateDnsActive(), linkProps.getPrivateDnsServerName(), domains);
            }
            return new DnsStatus(dnsServers, false, "", domains);
        }
        return null;
    }

    public static String processName;
    public static int processId;
    public static Boolean cachedFlag;

    /**
     * Returns the cached name when one is present. A failed read stores null, so the next call
     * tries again.
     */
    public static String getProcessName() {
        String name = processName;
        if (name == null) {
            if (Build.VERSION.SDK_INT >= 28) {
                name = Application.getProcessName();
                processName = name;
            } else {
                int pid = processId;
                // A processId of 0 means the pid has not been fetched yet.
                if (pid == 0) {
                    pid = android.os.Process.myPid();
                    processId = pid;
                }
                String cmdLine = null;
                if (pid > 0) {
                    BufferedReader reader = null;
                    try {
                        // 14 is the length of "/proc/" plus "/cmdline", so the builder holds the
                        // whole path without growing.
                        StringBuilder sb = new StringBuilder(14 + String.valueOf(pid).length());
                        sb.append("/proc/").append(pid).append("/cmdline");
                        String path = sb.toString();
                        // Disk reads are allowed only while the file is opened; the previous
                        // policy is restored in finally, even if opening fails.
                        StrictMode.ThreadPolicy policy = StrictMode.allowThreadDiskReads();
                        try {
                            reader = new BufferedReader(new FileReader(path));
                        } finally {
                            StrictMode.setThreadPolicy(policy);
                        }
                        // Only the first line is read and trimmed. An IOException leaves cmdLine
                        // null.
                        String line = reader.readLine();
                        NullChecks.notNull(line);
                        cmdLine = line.trim();
                    } catch (IOException ignored) {
                    } finally {
                        Closeables.closeQuietly(reader);
                    }
                }
                processName = cmdLine;
                return cmdLine;
            }
        }
        return name;
    }

    /**
     * Falls back to the backtick-quoted name, so a column stored as `order` is still found when
     * "order" alone is not. If neither name matches, getColumnIndexOrThrow throws
     * IllegalArgumentException.
     */
    public static int getColumnIndexSafe(Cursor cursor, String colName) {
        int idx = cursor.getColumnIndex(colName);
        if (idx >= 0) {
            return idx;
        }
        int idxOrThrow = cursor.getColumnIndexOrThrow("`" + colName + "`");
        return idxOrThrow;
    }

    /**
     * Copies the radius and the CardView's two padding flags into the drawable, recomputing bounds
     * and redrawing only when one of them changed, and then sets the view padding.
     */
    public static void setRadiusAndPadding(BundleConverter converter, float radius) {
        CardDrawable cardDrawable = (CardDrawable) converter.drawable;
        CardView cardView = (CardView) converter.cardView;
        boolean compatPadding = cardView.getUseCompatPadding();
        boolean preventOverlap = cardView.getPreventCornerOverlap();
        if (radius != cardDrawable.radius || cardDrawable.useCompatPadding != compatPadding || cardDrawable.preventCornerOverlap != preventOverlap) {
            cardDrawable.radius = radius;
            cardDrawable.useCompatPadding = compatPadding;
            cardDrawable.preventCornerOverlap = preventOverlap;
            cardDrawable.updateBounds(null);
            cardDrawable.invalidateSelf();
        }
        // Without compat padding, all four paddings are 0.
        if (!cardView.getUseCompatPadding()) {
            converter.setPadding(0, 0, 0, 0);
            return;
        }
        // These values are read back from the drawable after the update above, so they reflect the
        // new radius. Fractional paddings round up (3.2 becomes 4); the horizontal value goes to
        // left and right and the vertical value to top and bottom.
        CardDrawable cd2 = (CardDrawable) converter.drawable;
        float r = cd2.radius;
        float padding = cd2.padding;
        int hPad = (int) Math.ceil(CardMath.horizontalPadding(r, padding, cardView.getPreventCornerOverlap()));
        int vPad = (int) Math.ceil(CardMath.verticalPadding(r, padding, cardView.getPreventCornerOverlap()));
        converter.setPadding(hPad, vPad, hPad, vPad);
    }

    public static TreeNode parseTree(TokenReader reader) {
        boolean isEmpty = true;
        try {
            // peek is what detects empty input: an EOFException raised here leaves isEmpty true,
            // while one raised after peek succeeded becomes a SyntaxError.
            reader.peek();
            isEmpty = false;
            return (TreeNode) Adapters.treeAdapter.read(reader);
        } catch (EOFException e) {
            // an empty document yields the null node
            if (!isEmpty) {
                throw new SyntaxError(e);
            }
            return NullNode.INSTANCE;
        } catch (MalformedInputError e) {
            throw new SyntaxError(e);
        } catch (IOException e) {
            // I/O failures other than end of input become ReadError, while malformed input and bad
            // numbers become SyntaxError.
            throw new ReadError(e);
        } catch (NumberFormatException e) {
            throw new SyntaxError(e);
        }
    }

    /**
     * Joins length elements starting at offset as "[a, b]". An element that is the owner itself
     * prints as "(this Collection)", so a collection that contains itself does not recurse
     * forever; a null element prints as "null".
     */
    public static final String arrayToString(Object[] array, int offset, int length, BackingList owner) {
        // The initial capacity is only a size hint; a longer result grows the builder.
        StringBuilder builder = new StringBuilder(length * 3 + 2);
        builder.append("[");
        for (int index = 0; index < length; index++) {
            if (index > 0) {
                builder.append(", ");
            }
            Object element = array[offset + index];
            if (element == owner) {
                builder.append("(this Collection)");
            } else {
                builder.append(element);
            }
        }
        return builder.append("]").toString();
    }

    /**
     * Accepts 0 <= index < size. Index 5 with size 5 throws "index (5) must be less than size
     * (5)", and index -1 throws "index (-1) must not be negative". A negative size with a
     * non-negative index goes to Invariants.failArgument instead.
     */
    public static void checkElementIndex(int index, int size) {
        if (index >= 0 && index < size) {
            return;
        }
        String message;
        if (index >= 0) {
            if (size < 0) {
                Invariants.failArgument(Joiner.join(size, "negative size: "));
                return;
            }
            message = ThemeUtils.format("%s (%s) must be less than size (%s)", "index", index, size);
        } else {
            message = ThemeUtils.format("%s (%s) must not be negative", "index", index);
        }
        throw new IndexOutOfBoundsException(message);
    }

    /**
     * Unlike checkElementIndex, index == size passes, so size 3 allows 0 through 3. Failures go to
     * BoundsErrors.raise with the message built by badPositionIndex.
     */
    public static void checkPositionIndex(int index, int size) {
        if (index >= 0 && index <= size) {
            return;
        }
        BoundsErrors.raise(badPositionIndex(index, "index", size));
    }

    public static void checkPositionIndexes(int start, int end, int size) {
        // The message names the first bad bound: a start outside [0, size] first, then an end
        // outside it, otherwise an end below start. So start 4, end 2, size 10 gives "end index
        // (2) must not be less than start index (4)".
        if (start < 0 || end < start || end > size) {
            throw new IndexOutOfBoundsException(start >= 0 && start <= size
                    ? end >= 0 && end <= size
                    ? ThemeUtils.format("end index (%s) must not be less than start index (%s)", Integer.valueOf(end),
                    Integer.valueOf(start)) : badPositionIndex(end, "end index", size) : badPositionIndex(start, "start index", size));
        }
    }

    // UTF-8 continuation bytes lie in 0x80..0xBF
    public static boolean isNotContinuationByte(byte value) {
        // As a signed byte 0xBF is -65, so the values above it are ASCII 0..127 and lead bytes
        // 0xC0..0xFF (-64..-1).
        return value > -65;
    }

    /**
     * A negative index is reported before size is checked, so it wins even when size is negative.
     * A negative size with a non-negative index goes to Invariants.failArgument, and null is
     * returned if that call comes back.
     */
    public static String badPositionIndex(int index, String desc, int size) {
        if (index < 0) {
            return ThemeUtils.format("%s (%s) must not be negative", desc, index);
        }
        if (size >= 0) {
            return ThemeUtils.format("%s (%s) must not be greater than size (%s)", desc, index, size);
        }
        Invariants.failArgument(Joiner.join(size, "negative size: "));
        return null;
    }
}
