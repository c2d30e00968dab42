/*
 * Receiver of bitmaps that tracks an image id and exposes its Context.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

public interface ImageTarget {
    void setImage(Bitmap bmp) ;
    void setIdImage(long id) ;
    long getIdImage() ;
    Context getContext() ;
}
