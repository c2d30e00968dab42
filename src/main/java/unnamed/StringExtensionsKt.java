/*
 * Static string helpers that take an ignoreCase flag: case-sensitive calls go to the matching
 * String method and case-insensitive ones to String.regionMatches, alongside a substitution
 * routine built on StringSearchKt.indexOf.
 */
package unnamed;

public abstract class StringExtensionsKt extends StringExtensionsBase {
    public static boolean endsWithMaybeIgnoreCase(String str, String suffix, boolean ignoreCase) {
        // getClass serves as a null check and throws NullPointerException for a null argument.
        str.getClass();
        suffix.getClass();
        if (!ignoreCase) {
            return str.endsWith(suffix);
        }
        // The ignore-case path compares the suffix against the same-length tail; a suffix longer
        // than the string gives a negative offset, for which regionMatches returns false.
        return str.regionMatches(true, str.length() - suffix.length(), suffix, 0, suffix.length());
    }

    public static boolean equalsMaybeIgnoreCase(String str, String other, boolean ignoreCase) {
        // Two nulls are equal; a null and a non-null string are not.
        if (str == null) {
            return other == null;
        }
        if (!ignoreCase) {
            return str.equals(other);
        }
        return str.equalsIgnoreCase(other);
    }

    public static boolean regionMatchesMaybeIgnoreCase(int thisOffset, int otherOffset, int length, String $this$regionMatches, String other, boolean ignoreCase) {
        $this$regionMatches.getClass();
        other.getClass();
        if (!ignoreCase) {
            return $this$regionMatches.regionMatches(thisOffset, other, otherOffset, length);
        }
        return $this$regionMatches.regionMatches(ignoreCase, thisOffset, other, otherOffset, length);
    }

    public static String replaceFirst(String $this$replaceFirst, String oldValue, String newValue) {
        int segmentStart;
        int segmentEnd;
        $this$replaceFirst.getClass();
        oldValue.getClass();
        newValue.getClass();
        // The search is case-sensitive from index 0; with no match the original string object is
        // returned.
        int index = StringSearchKt.indexOf($this$replaceFirst, oldValue, 0, false);
        if (index < 0) {
            return $this$replaceFirst;
        }
        int oldValueLength = oldValue.length();
        // The search step after a match is the old value's length, at least 1, so an empty old
        // value still moves forward.
        int newValueLength = oldValueLength >= 1 ? oldValueLength : 1;
        // Capacity is the length after one substitution, e.g. 10 chars with old length 3 and new
        // length 5 gives 12; a negative result means int overflow and is reported as
        // OutOfMemoryError.
        int j = ($this$replaceFirst.length() - oldValueLength) + newValue.length();
        if (j < 0) {
            throw new OutOfMemoryError();
        }
        StringBuilder stringBuilderAppendRange = new StringBuilder(j);
        int offset = 0;
        // Each pass copies text from the end of the last match up to this one and then the new
        // value; the loop stops at the string's end or when the next search returns a non-positive
        // index.
        do {
            segmentEnd = index + oldValueLength;
            stringBuilderAppendRange.append((CharSequence) $this$replaceFirst, offset, index).append(newValue);
            offset = segmentEnd;
            if (index >= $this$replaceFirst.length()) {
                break;
            }
            index = StringSearchKt.indexOf($this$replaceFirst, oldValue, index + newValueLength, false);
        } while (index > 0);
        segmentStart = segmentEnd;
        // The rest of the string after the last match is appended unchanged.
        stringBuilderAppendRange.append((CharSequence) $this$replaceFirst, segmentStart, $this$replaceFirst.length());
        String string = stringBuilderAppendRange.toString();
        return string;
    }

    public static boolean startsWithAtOffsetMaybeIgnoreCase(String $this$startsWithAtOffset, int offset, String prefix, boolean ignoreCase) {
        $this$startsWithAtOffset.getClass();
        if (!ignoreCase) {
            return $this$startsWithAtOffset.startsWith(prefix, offset);
        }
        // Case-insensitive matching compares prefix.length() chars at offset against the start of
        // prefix.
        return regionMatchesMaybeIgnoreCase(offset, 0, prefix.length(), $this$startsWithAtOffset, prefix, ignoreCase);
    }

    public static boolean startsWithMaybeIgnoreCase(String str, String prefix, boolean ignoreCase) {
        str.getClass();
        prefix.getClass();
        if (!ignoreCase) {
            return str.startsWith(prefix);
        }
        return regionMatchesMaybeIgnoreCase(0, 0, prefix.length(), str, prefix, ignoreCase);
    }
}
