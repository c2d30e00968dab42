/*
 * Tests File objects by kind. Kinds 0 and 1 match names that contain a fixed marker substring, and
 * any other kind matches files that exist on disk.
 */
package unnamed;

import java.io.File;
import java.util.function.Predicate;

public final class FileMatchPredicate implements Predicate {
   public final int kind;

   public FileMatchPredicate(int kind) {
      this.kind = kind;
   }

   @Override
   public final boolean test(Object obj) {
      switch (this.kind) {
         case 0 :
            // contains matches the marker anywhere in the name, so names with added prefixes or
            // suffixes also pass.
            return ((File)obj).getName().contains("trigger-heap-dump-collection-enabled");
         case 1 :
            return ((File)obj).getName().contains("trigger-heap-dump-generated");
         default :
            return ((File)obj).exists();
      }
   }
}
