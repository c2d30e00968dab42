/*
 * Exception that carries an integer error code, an extras Bundle and a millisecond timestamp, plus
 * six static key strings. isSameError decides whether two instances describe the same failure
 * without overriding equals.
 */
package unnamed;

import android.os.Bundle;

import java.util.Objects;

public class CodedException extends Exception {
    /**
     * Integer.toString(n, 36) for n from 0 to 5 gives the digits "0" to "5"; the static block
     * builds the other five keys this way.
     */
    public static final String BUNDLE_KEY_0 = Integer.toString(0, 36);
    public static final String BUNDLE_KEY_1;
    public static final String BUNDLE_KEY_2;
    public static final String BUNDLE_KEY_3;
    public static final String BUNDLE_KEY_4;
    public static final String BUNDLE_KEY_5;
    public final int errorCode;
    public final Bundle extras;
    public final long timestampMs;

    public CodedException(String errorMessage, Throwable cause, int errorCode, Bundle extras, long timestampMs) {
        super(errorMessage, cause);
        this.errorCode = errorCode;
        this.extras = extras;
        this.timestampMs = timestampMs;
    }

    /**
     * True for the same object, or for the exact same runtime class with matching causes and equal
     * codes, messages and timestamps; extras are never compared.
     */
    public boolean isSameError(CodedException other) {
        if (this == other) {
            return true;
        }
        if (other == null) {
            return false;
        }
        if (getClass() != other.getClass()) {
            return false;
        }
        Throwable cause = getCause();
        Throwable otherCause = other.getCause();
        // Causes match when both are null, or when both are present with equal messages and the
        // same class; their stacks are not compared.
        if (cause != null && otherCause != null) {
            if (!Objects.equals(cause.getMessage(), otherCause.getMessage())) {
                return false;
            }
            if (!cause.getClass().equals(otherCause.getClass())) {
                return false;
            }
        } else if (cause != null || otherCause != null) {
            return false;
        }
        return this.errorCode == other.errorCode && Objects.equals(getMessage(), other.getMessage()) && this.timestampMs == other.timestampMs;
    }

    static {
        String ignored = bp3.a;
        BUNDLE_KEY_1 = Integer.toString(1, 36);
        BUNDLE_KEY_2 = Integer.toString(2, 36);
        BUNDLE_KEY_3 = Integer.toString(3, 36);
        BUNDLE_KEY_4 = Integer.toString(4, 36);
        BUNDLE_KEY_5 = Integer.toString(5, 36);
    }


}
