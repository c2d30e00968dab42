/*
 * Immutable error value pairing a nonzero code with a message, with value equality, hashing and a
 * readable string built from the code. A zero code is rejected with throw null, which raises a
 * NullPointerException.
 */
package unnamed;

public final class FullScreenError extends PathFactory {
  public final int code;
  public final String message;

  public FullScreenError(int code, String message) {
    if (code != 0) {
      this.code = code;
      this.message = message;
    } else {
      throw null;
    }
  }

  public final boolean equals(Object other) {
    if (this == other) {
      return true;
    } else if (!(other instanceof FullScreenError)) {
      return false;
    } else {
      FullScreenError error = (FullScreenError)other;
      // Two errors are equal only when both the code and the message text match.
      return this.code == error.code && this.message.equals(error.message);
    }
  }

  public final int hashCode() {
    // The code is mapped through CollectionUtils2.ordinal and scaled by 31 before being mixed with
    // the message.
    return HashHelper.combine(CollectionUtils2.ordinal(this.code) * 31, this.message, 31);
  }

  public final String toString() {
    StringBuilder builder = new StringBuilder("FullScreenContentError(code=");
    String label;
    int code = this.code;
    // Codes 1 to 5 map to named labels; any other code prints as null.
    if (code != 1) {
      if (code != 2) {
        if (code != 3) {
          if (code != 4) {
            if (code != 5) {
              label = "null";
            } else {
              label = "H5_SHOW_AD_NOT_LOADED";
            }
          } else {
            label = "MEDIATION_SHOW_ERROR";
          }
        } else {
          label = "APP_NOT_FOREGROUND";
        }
      } else {
        label = "AD_REUSED";
      }
    } else {
      label = "INTERNAL_ERROR";
    }

    builder.append(label);
    builder.append(", message=");
    builder.append(this.message);
    builder.append(", mediationAdError=");
    // The mediation error slot is always printed as null.
    builder.append((Object)null);
    builder.append(")");
    return builder.toString();
  }
}
