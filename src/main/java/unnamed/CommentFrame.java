/*
 * Immutable frame value holding a language, a description and a text, created under the frame id
 * "COMM" passed to the superclass. Two frames are equal only when they have the same concrete
 * class, equal language and description, and equal text, where two null texts also count as equal.
 * hashCode mixes the same three fields and adds 0 for a null text, so equal frames get equal
 * hashes.
 */
package unnamed;

import java.util.Objects;

public final class CommentFrame extends gf1 {

  public final String language;
  public final String description;
  public final String text;

  public CommentFrame(String language, String description, String text) {
    super("COMM");

    this.language = language;
    this.description = description;
    this.text = text;
  }

  @Override
  public final boolean equals(Object obj) {
    if (this == obj) return true;
    if (obj == null || CommentFrame.class != obj.getClass()) return false;
    CommentFrame that = (CommentFrame) obj;

    return this.description.equals(that.description) && language.equals(that.language) && Objects.equals(text, that.text);
  }

  @Override
  public final int hashCode() {
    String str = text;
    return StringUtils.mixHash(StringUtils.mixHash(527, language, 31), description, 31) + (str != null ? str.hashCode() : 0);
  }

  @Override
  public final String toString() {
    return a + ": language=" + language + ", description=" + description + ", text=" + text;
  }
}
