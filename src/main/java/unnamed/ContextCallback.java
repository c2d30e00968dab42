/*
 * Callback that hands a ready Android Context to its implementer.
 */
package unnamed;

import android.content.Context;

public interface ContextCallback {
   void onContextReady(Context context);
}
