/*
 * Converts JSON values to and from AtomicLong or AtomicLongArray by handing each individual number
 * to the delegate adapter. The kind field picks the shape on both the read path b and the write
 * path c. When reading, numbers are first gathered into a list and then copied into the atomic
 * type. When writing, each long is boxed and passed back to the delegate.
 */
package unnamed;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicLongArray;

public final class AtomicTypeAdapter extends jl3 {
   /**
    * Kind 0 selects a single AtomicLong. Any other value selects AtomicLongArray, in both b and c.
    */
   public final int kind;
   public final jl3 delegate;

   public AtomicTypeAdapter(jl3 typeAdapter, int kind) {
      super();
      this.kind = kind;
      this.delegate = typeAdapter;
   }

   @Override
   public final Object b(km1 reader) throws MalformedURLException, UnknownHostException, JsonParseFailure {
      switch (this.kind) {
         case 0 :
            // The delegate's result is cast to Number, and longValue truncates it, so 3.9 becomes
            // 3.
            Number number = (Number) this.delegate.b(reader);
            return new AtomicLong(number.longValue());
         default :
            // Values are collected into a list first because an AtomicLongArray has a fixed length
            // and the count is unknown until the loop ends.
            ArrayList arrayList = new ArrayList();
            reader.a();
            // If y() returns false at once, the result is an AtomicLongArray of length 0.
            boolean hasNext = reader.y();

            while (hasNext) {
               arrayList.add(Long.valueOf(((Number) this.delegate.b(reader)).longValue()));
               hasNext = reader.y();
            }

            reader.h();
            int size = arrayList.size();
            AtomicLongArray atomicLongArray = new AtomicLongArray(size);

            for (int i = 0; i < size; i++) {
               atomicLongArray.set(i, ((Long) arrayList.get(i)).longValue());
            }

            return atomicLongArray;
      }
   }

   @Override
   public final void c(sm1 writer, Object obj) throws IOException {
      switch (this.kind) {
         case 0 :
            this.delegate.c(writer, Long.valueOf(((AtomicLong) obj).get()));
            break;
         default :
            AtomicLongArray atomicLongArray = (AtomicLongArray) obj;
            // The writer's c() and h() calls wrap the per-element delegate writes, matching the
            // reader's a() and h() on the read side.
            writer.c();
            int length = atomicLongArray.length();

            for (int i = 0; i < length; i++) {
               this.delegate.c(writer, Long.valueOf(atomicLongArray.get(i)));
            }

            writer.h();
      }
   }
}
