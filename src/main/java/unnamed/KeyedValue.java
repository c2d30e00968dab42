/*
 * Wraps one Handle so two wrappers are equal, and hash alike, exactly when their Handles are
 * equal.
 */
package unnamed;

import java.util.Objects;

public final class KeyedValue implements Keyed {
   public final Handle value;

   public KeyedValue(Handle value) {
      this.value = value;
   }

   public final boolean equals(Object o) {
      if (this == o) {
         return true;
      } else if (o != null && o.getClass() == this.getClass()) {
         KeyedValue value = (KeyedValue)o;
         return Objects.equals(this.value, value.value);
      } else {
         return false;
      }
   }

   public final int hashCode() {
      // Objects.hash wraps the value in an array, so a null value hashes to 31, matching equals on
      // two nulls.
      return Objects.hash(this.value);
   }
}
