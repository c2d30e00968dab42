/*
 * Puts a loaded artwork bitmap into a card and its oval image (MultiTaskRunnable kind 1 runs it on
 * the main thread).
 */
package unnamed;

import android.graphics.Bitmap;

import androidx.cardview.widget.CardView;

import com.elrirel.musicplayer.view.ImageOvalView;

public interface ArtworkBinder {
    void bind(CardView card, ImageOvalView image, Bitmap bitmap);
}
