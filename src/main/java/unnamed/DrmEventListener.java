/*
 * Forwards MediaDrm events to the handler of the DrmSessionOwner held in handlerHolder, with the
 * event type as the message code and the session id as its object. The extra and data arguments
 * are not passed on.
 */
package unnamed;

import android.media.MediaDrm;
import android.os.Handler;

public final class DrmEventListener implements MediaDrm.OnEventListener {
   public final TypedHolder handlerHolder;

   public DrmEventListener(DrmWrapper outer, TypedHolder handlerHolder) {
      this.handlerHolder = handlerHolder;
   }

   @Override
   public final void onEvent(MediaDrm md, byte[] sessionId, int event, int extra, byte[] data) {
      Handler handler = ((DrmSessionOwner)this.handlerHolder.target).handler;
      handler.obtainMessage(event, sessionId).sendToTarget();
   }
}
