/*
 * Interface over c33 declaring cancellation with a cause, an iterator, and k taking a
 * continuation.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public interface qy extends c33 {
   py EMPTY = py.a;

   void c(CancellationException cause);

   nu iterator();

   Object k(o80 continuation);
}
