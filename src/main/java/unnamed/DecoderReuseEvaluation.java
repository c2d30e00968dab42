/*
 * Immutable value holding a decoder name, an old and a new format, a reuse result and discard
 * reasons. The constructor validates these values, and equals and hashCode both use all five
 * fields, so the two methods stay consistent.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Objects;

public final class DecoderReuseEvaluation {
    public final int discardReasons;
    public final String decoderName;
    public final androidx.media3.common.b newFormat;
    public final androidx.media3.common.b oldFormat;
    public final int reuseResult;

    public DecoderReuseEvaluation(String decoderName, androidx.media3.common.b oldFormat, androidx.media3.common.b newFormat, int reuseResult, int discardReasons) {
        // The result and the discard reasons can't both be nonzero: one of them must be zero, and
        // both zero is allowed.
        Checks.checkArgument(reuseResult == 0 || discardReasons == 0);

        // The name must be non-empty, and TextUtils.isEmpty also treats null as empty, so a null
        // name fails this check too.
        Checks.checkArgument(!TextUtils.isEmpty(decoderName));
        this.decoderName = decoderName;
        // Null formats fail here with NullPointerException, so equals and hashCode can call
        // methods on them without null checks.
        this.oldFormat = Objects.requireNonNull(oldFormat);
        this.newFormat = Objects.requireNonNull(newFormat);
        this.reuseResult = reuseResult;
        this.discardReasons = discardReasons;
    }


    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        boolean z = false;
        if (obj == null || DecoderReuseEvaluation.class != obj.getClass()) {
            return false;
        }
        DecoderReuseEvaluation decoderReuseEvaluation = (DecoderReuseEvaluation) obj;
        if (this.reuseResult == decoderReuseEvaluation.reuseResult && this.discardReasons == decoderReuseEvaluation.discardReasons && this.decoderName.equals(decoderReuseEvaluation.decoderName)
                && this.oldFormat.equals(decoderReuseEvaluation.oldFormat) && this.newFormat.equals(decoderReuseEvaluation.newFormat)) {
            z = true;
        }
        return z;
    }


    @Override
    public final int hashCode() {
        // Uses the usual 31-multiplier hash, starting from 17 * 31 = 527 and folding in each field
        // in turn, so equal objects always hash alike.
        int hashCode = ((((527 + this.reuseResult) * 31) + this.discardReasons) * 31) + this.decoderName.hashCode();
        return (((hashCode * 31) + this.oldFormat.hashCode()) * 31) + this.newFormat.hashCode();
    }
}
