/*
 * Each method builds one android.util.StatsEvent for a fixed atom id and writes it with
 * StatsLog.write. Fields are written strictly in call order, and that order defines each field's
 * position in the atom, so adding, removing or reordering a write call shifts every later field.
 * Some positions get constants rather than parameters. Each event is built on a pooled buffer and
 * handed straight to StatsLog.write.
 */
package unnamed;

import android.util.StatsEvent;
import android.util.StatsLog;

public abstract class StatsAtomLogger {
    /**
     * Writes two ints, a long and two booleans, in parameter order. The boolean annotation follows
     * the first int, so it attaches to that field, not to the atom.
     */
    public static void logAtom215000(int i, int i4, long j, boolean z, boolean z6) {
        StatsEvent.Builder builderNewBuilder = StatsEvent.newBuilder();
        builderNewBuilder.setAtomId(215000);
        builderNewBuilder.writeInt(i);
        // An annotation added here applies to the field just written, i, so moving this call
        // changes which field it marks.
        builderNewBuilder.addBooleanAnnotation((byte) 1, true);
        builderNewBuilder.writeInt(i4);
        builderNewBuilder.writeLong(j);
        builderNewBuilder.writeBoolean(z);
        builderNewBuilder.writeBoolean(z6);
        builderNewBuilder.usePooledBuffer();
        StatsLog.write(builderNewBuilder.build());
    }

    /**
     * Writes five ints in parameter order; as in the method above, the annotation marks the first
     * int.
     */
    public static void logAtom215001(int i, int i4, int i5, int i6, int i7) {
        StatsEvent.Builder builderNewBuilder = StatsEvent.newBuilder();
        builderNewBuilder.setAtomId(215001);
        builderNewBuilder.writeInt(i);
        builderNewBuilder.addBooleanAnnotation((byte) 1, true);
        builderNewBuilder.writeInt(i4);
        builderNewBuilder.writeInt(i5);
        builderNewBuilder.writeInt(i6);
        builderNewBuilder.writeInt(i7);
        builderNewBuilder.usePooledBuffer();
        StatsLog.write(builderNewBuilder.build());
    }

    /**
     * Writes a long, then ints and booleans in parameter order, with the string and the final long
     * and int near the end. One extra constant field sits before the string.
     */
    public static void logAtom703(long j, int i, int i4, int i5, int i6, int i7, boolean z, boolean z6, int i8, boolean z7, boolean z8, boolean z9, String str, int i9, int i10, int i11, int i12, int i13, int i14, int i15, int i16, int i17, int i18, int i19, int i20, int i21, int i22, int i23, int i24, int i25, int i26, int i27, int i28, int i29, long j2, int i30) {
        StatsEvent.Builder builderNewBuilder = StatsEvent.newBuilder();
        builderNewBuilder.setAtomId(703);
        builderNewBuilder.writeLong(j);
        builderNewBuilder.writeInt(i);
        builderNewBuilder.writeInt(i4);
        builderNewBuilder.writeInt(i5);
        builderNewBuilder.writeInt(i6);
        builderNewBuilder.writeInt(i7);
        builderNewBuilder.writeBoolean(z);
        builderNewBuilder.writeBoolean(z6);
        builderNewBuilder.writeInt(i8);
        builderNewBuilder.writeBoolean(z7);
        builderNewBuilder.writeBoolean(z8);
        builderNewBuilder.writeBoolean(z9);
        // No parameter supplies this field, so every event carries 0 here.
        builderNewBuilder.writeInt(0);
        builderNewBuilder.writeString(str);
        builderNewBuilder.writeInt(i9);
        builderNewBuilder.writeInt(i10);
        builderNewBuilder.writeInt(i11);
        builderNewBuilder.writeInt(i12);
        builderNewBuilder.writeInt(i13);
        builderNewBuilder.writeInt(i14);
        builderNewBuilder.writeInt(i15);
        builderNewBuilder.writeInt(i16);
        builderNewBuilder.writeInt(i17);
        builderNewBuilder.writeInt(i18);
        builderNewBuilder.writeInt(i19);
        builderNewBuilder.writeInt(i20);
        builderNewBuilder.writeInt(i21);
        builderNewBuilder.writeInt(i22);
        builderNewBuilder.writeInt(i23);
        builderNewBuilder.writeInt(i24);
        builderNewBuilder.writeInt(i25);
        builderNewBuilder.writeInt(i26);
        builderNewBuilder.writeInt(i27);
        builderNewBuilder.writeInt(i28);
        builderNewBuilder.writeInt(i29);
        builderNewBuilder.writeLong(j2);
        builderNewBuilder.writeInt(i30);
        // Placed after the last write, this annotation attaches to i30, the final field.
        builderNewBuilder.addBooleanAnnotation((byte) 1, true);
        builderNewBuilder.usePooledBuffer();
        StatsLog.write(builderNewBuilder.build());
    }

    /**
     * Writes the parameters in order, with constant fields in between: two false booleans, -1
     * longs in pairs and then five in a row, and two zero ints. Those positions never vary between
     * calls.
     */
    public static void logAtom704(long j, int i, int i4, int i5, int i6, int i7, long j2, int i8, int i9, int i10, int i11, int i12, int i13, int i14, int i15, int i16, int i17, int i18, int i19, int i20, String str, int i23, long j3, long j4, long j5, long j6, int i24, int i25) {
        StatsEvent.Builder builderNewBuilder = StatsEvent.newBuilder();
        builderNewBuilder.setAtomId(704);
        builderNewBuilder.writeLong(j);
        builderNewBuilder.writeInt(i);
        builderNewBuilder.writeInt(i4);
        builderNewBuilder.writeInt(i5);
        builderNewBuilder.writeInt(i6);
        builderNewBuilder.writeInt(i7);
        builderNewBuilder.writeLong(j2);
        builderNewBuilder.writeInt(i8);
        builderNewBuilder.writeInt(i9);
        // These two booleans are always false, whatever the caller passes.
        builderNewBuilder.writeBoolean(false);
        builderNewBuilder.writeBoolean(false);
        builderNewBuilder.writeInt(i10);
        builderNewBuilder.writeInt(i11);
        builderNewBuilder.writeInt(i12);
        // These two fields are always -1.
        builderNewBuilder.writeLong(-1L);
        builderNewBuilder.writeLong(-1L);
        builderNewBuilder.writeInt(i13);
        builderNewBuilder.writeInt(i14);
        builderNewBuilder.writeInt(i15);
        builderNewBuilder.writeInt(i16);
        builderNewBuilder.writeInt(i17);
        // This annotation follows the write of i17, so it marks that field.
        builderNewBuilder.addBooleanAnnotation((byte) 1, true);
        // Two fixed zero ints come before i18.
        builderNewBuilder.writeInt(0);
        builderNewBuilder.writeInt(0);
        builderNewBuilder.writeInt(i18);
        builderNewBuilder.writeInt(i19);
        builderNewBuilder.writeInt(i20);
        builderNewBuilder.writeString(str);
        builderNewBuilder.writeInt(i23);
        builderNewBuilder.writeLong(j3);
        builderNewBuilder.writeLong(j4);
        builderNewBuilder.writeLong(j5);
        builderNewBuilder.writeLong(j6);
        // Five fixed -1 longs come before the last two ints.
        builderNewBuilder.writeLong(-1L);
        builderNewBuilder.writeLong(-1L);
        builderNewBuilder.writeLong(-1L);
        builderNewBuilder.writeLong(-1L);
        builderNewBuilder.writeLong(-1L);
        builderNewBuilder.writeInt(i24);
        builderNewBuilder.writeInt(i25);
        builderNewBuilder.usePooledBuffer();
        StatsLog.write(builderNewBuilder.build());
    }

    /**
     * Writes a long and then thirteen ints in parameter order; the annotation after the last write
     * marks i15.
     */
    public static void logAtom762(long j, int i, int i4, int i5, int i6, int i7, int i8, int i9, int i10, int i11, int i12, int i13, int i14, int i15) {
        StatsEvent.Builder builderNewBuilder = StatsEvent.newBuilder();
        builderNewBuilder.setAtomId(762);
        builderNewBuilder.writeLong(j);
        builderNewBuilder.writeInt(i);
        builderNewBuilder.writeInt(i4);
        builderNewBuilder.writeInt(i5);
        builderNewBuilder.writeInt(i6);
        builderNewBuilder.writeInt(i7);
        builderNewBuilder.writeInt(i8);
        builderNewBuilder.writeInt(i9);
        builderNewBuilder.writeInt(i10);
        builderNewBuilder.writeInt(i11);
        builderNewBuilder.writeInt(i12);
        builderNewBuilder.writeInt(i13);
        builderNewBuilder.writeInt(i14);
        builderNewBuilder.writeInt(i15);
        builderNewBuilder.addBooleanAnnotation((byte) 1, true);
        builderNewBuilder.usePooledBuffer();
        StatsLog.write(builderNewBuilder.build());
    }

    /**
     * Writes a long, two ints, the constants -1 and 0, two long arrays, a string and two ints; the
     * annotation marks the final int, i6.
     */
    public static void logAtom764(long j, int i, int i4, long[] jArr, long[] jArr2, String str, int i5, int i6) {
        StatsEvent.Builder builderNewBuilder = StatsEvent.newBuilder();
        builderNewBuilder.setAtomId(764);
        builderNewBuilder.writeLong(j);
        builderNewBuilder.writeInt(i);
        builderNewBuilder.writeInt(i4);
        // These two fields are always -1 and 0, whatever the caller passes.
        builderNewBuilder.writeInt(-1);
        builderNewBuilder.writeInt(0);
        builderNewBuilder.writeLongArray(jArr);
        builderNewBuilder.writeLongArray(jArr2);
        builderNewBuilder.writeString(str);
        builderNewBuilder.writeInt(i5);
        builderNewBuilder.writeInt(i6);
        builderNewBuilder.addBooleanAnnotation((byte) 1, true);
        builderNewBuilder.usePooledBuffer();
        StatsLog.write(builderNewBuilder.build());
    }
}
