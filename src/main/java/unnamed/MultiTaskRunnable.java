/*
 * Holds four untyped arguments and a type code, and on run casts them and makes the matching call.
 * Only type 1 is handled: it binds a bitmap into a CardView and an ImageOvalView through an
 * ArtworkBinder. Other types do nothing.
 */
package unnamed;

import android.graphics.Bitmap;

import androidx.cardview.widget.CardView;

import com.elrirel.musicplayer.view.ImageOvalView;


// Runs one of several small tasks, selected by type.
public final class MultiTaskRunnable implements Runnable {
    public final int type;
    public final Object primary;
    public final Object secondary;
    public final Object tertiary;
    public final Object quaternary;

    public MultiTaskRunnable(Object primary, Object secondary, Object tertiary, Object quaternary, int type) {
        this.type = type;
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
        this.quaternary = quaternary;
    }


    @Override
    public final void run() {
        final int i = this.type;
        Object fourth = this.quaternary;
        Object third = this.tertiary;
        Object second = this.secondary;
        Object first = this.primary;
        switch (i) {
            case 1:
                ((ArtworkBinder) first).bind((CardView) second, (ImageOvalView) third, (Bitmap) fourth);
                return;
        }
    }
}
