/*
 * Declares a byte destination that takes counted writes from a Buffer2, can flush and close, and
 * returns a di3 from timeout().
 */
package unnamed;

import java.io.Closeable;
import java.io.Flushable;

public interface ByteSink extends Closeable, Flushable {
   void write(Buffer2 source, long byteCount);

   @Override
   void flush();

   @Override
   void close();

   di3 timeout();
}
