/*
 * Dialog that shows the details of one song, identified by songId. It binds its views on creation
 * and fills in artwork on background threads. Each background job runs on a single-use cached
 * thread pool that is shut down right after the task is submitted, so the pool ends once the task
 * finishes without blocking the UI thread. Artwork already in ImageCache is applied at once and
 * also tints the card; otherwise a second load task is started.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.elrirel.musicplayer.R;
import com.elrirel.musicplayer.view.ImageButton;
import com.elrirel.musicplayer.view.ImageOvalView;

import java.util.concurrent.Executors;

import np.NPFog;

public final class SongInfoDialog extends Dialog {
	public final long songId;
	public ImageOvalView artworkView;
	public TextView nameText, artistText, titleText, albumText, durationText, pathText, dateText, formatText, sizeText;
	public CardView cardView;
	public TableRow detailsRow;

	public String titleValue, artistValue, albumValue, pathValue, formatValue;
	public long durationMs, sizeBytes, dateMs;
	public int bitrate;

	public SongInfoDialog(Context context, long songId) {
		super(context, R.style.Theme_Dialog);
		this.songId = songId;
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(NPFog.d(2127540894));
		cardView = findViewById(NPFog.d(2127344279));
		nameText = findViewById(NPFog.d(2127344119));
		titleText = findViewById(NPFog.d(2127343626));
		artistText = findViewById(NPFog.d(2127343656));
		albumText = findViewById(NPFog.d(2127343658));
		durationText = findViewById(NPFog.d(2127343645));
		pathText = findViewById(NPFog.d(2127343646));
		dateText = findViewById(NPFog.d(2127343631));
		formatText = findViewById(NPFog.d(2127343639));
		sizeText = findViewById(NPFog.d(2127343623));
		detailsRow = findViewById(NPFog.d(2127343760));

		ImageButton backButton = findViewById(NPFog.d(2127344254));
		backButton.setOnClickListener(new CheckBoxClickListener(7, this));

		MediaUtils.limitDialogWidth(this);

		artworkView = findViewById(NPFog.d(2127344525));
		var executor = Executors.newCachedThreadPool();
		// Task variant 0 starts before the cache is checked, so it runs whether or not the artwork
		// is cached.
		executor.execute(new ImageLoadTask(this, 0));
		executor.shutdown();
		Bitmap bitmap = ImageCache.instance.get(songId);
		if (bitmap != null) {
			// The card colour is derived from the shown bitmap with a factor of 0.6, so the
			// background follows the artwork.
			int color = MediaUtils.getAverageTintColor(getContext(), bitmap, 0.6f);
			cardView.setCardBackgroundColor(color);
			artworkView.setImage(bitmap);
		} else {
			// no cached artwork: load it in the background
			executor = Executors.newCachedThreadPool();
			executor.execute(new ImageLoadTask(this, 1));
			executor.shutdown();
		}
	}
}
