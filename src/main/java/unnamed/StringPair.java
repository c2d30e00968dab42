/*
 * Immutable pair of two strings, kept exactly as passed, with no null checks.
 */
package unnamed;

public final class StringPair {
    public final String first;
    public final String second;

    public StringPair(String firstPart, String secondPart) {
        this.first = firstPart;
        this.second = secondPart;
    }

}
