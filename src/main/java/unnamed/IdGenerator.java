/*
 * Holds either an id sequence (kind 1) or a single console log entry (kind 0). In the sequence
 * form, Integer.MIN_VALUE in currentId means no id has been generated yet. The first generateNewId
 * yields start, and each later call adds step. An optional "prefixId/" is prepended to the id
 * string. In the entry form, toString renders the entry as one text line.
 */
package unnamed;

public final class IdGenerator {
  public final int start;
  public final int step;
  public final String prefix;
  public int currentId;
  public String idString;

  public int kind;

  public IdGenerator(int start, int step) {
    this(Integer.MIN_VALUE, start, step);
    this.kind = 1;
  }

  public IdGenerator(int prefixId, int start, int step) {
    this.kind = 1;
    // Passing Integer.MIN_VALUE as prefixId means no prefix; prefixId 3 gives ids such as "3/10".
    this.prefix = prefixId == Integer.MIN_VALUE ? "" : prefixId + "/";
    this.start = start;
    this.step = step;
    this.currentId = Integer.MIN_VALUE;
    this.idString = "";
  }

  public void generateNewId() {
    // Example: start 10, step 5 and prefixId 3 give "3/10", then "3/15", then "3/20".
    currentId =
      this.currentId == Integer.MIN_VALUE ? this.start : this.currentId + this.step;
    this.idString = this.prefix + this.currentId;
  }

  public void checkIdGenerated() {
    if (this.currentId == Integer.MIN_VALUE) {
      Logger3.illegalState(
        "generateNewId() must be called before retrieving ids.");
    }
  }

  /**
   * Entry form: start holds the level, step and currentId hold the second and third ints, and
   * prefix and idString hold the two strings.
   */
  public IdGenerator(int level, int start, int step, String prefix, String idString) {
    this.kind = 0;
    this.start = level;
    this.prefix = prefix;
    this.idString = idString;
    this.step = start;
    this.currentId = step;
  }

  @Override
  public String toString() {
    switch (this.kind) {
      case 0:
        int i = this.start;
        // Level 1 maps to L, 2 to D, 4 to I, 8 to E and 16 to W; any other value prints "?".
        String levelString =
          i != 1
            ? i != 2 ? i != 4 ? i != 8 ? i != 16 ? "?" : "W" : "E" : "I" : "D"
            : "L";
        // Example: level 4, ints 12 and 7, prefix "net" print "I <expression>:12:7: net".
        return new StringBuilder(levelString)
          .append(" <expression>:")
          .append(this.step)
          .append(":")
          .append(this.currentId)
          .append(": ")
          .append(this.prefix)
          .toString();
      default:
        return super.toString();
    }
  }
}
