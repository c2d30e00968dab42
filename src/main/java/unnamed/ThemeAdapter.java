/*
 * The theme screen's horizontal list of background entries (ThemeItem). selectedValue is the
 * backgroundIndex shown as chosen; update() redraws the list after it or an entry's lock changed.
 * A tap on a tile hands the entry's position to the listener, which looks the entry up in items.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elrirel.musicplayer.R;
import com.elrirel.musicplayer.view.ItemThemeView;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ThemeAdapter extends RecyclerView.Adapter<ThemeAdapter.Holder> {
    private static final int[] PALETTE_BACKGROUNDS = {
            R.color.color_bg_0, R.color.color_bg_1, R.color.color_bg_2, R.color.color_bg_3, R.color.color_bg_4};

    public final ThemeSelectionListener listener;
    public final ArrayList<ThemeItem> items = new ArrayList<>();
    public int selectedValue;

    public ThemeAdapter(ThemeSelectionListener listener) {
        this.listener = listener;
    }

    public final void update() {
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.i_theme, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        ThemeItem item = items.get(position);
        Context context = holder.itemView.getContext();
        ItemThemeView tile = holder.tile;
        tile.setCardBackgroundColor(context.getColor(PALETTE_BACKGROUNDS[Math.max(0, Math.min(4, item.themeIndex))]));
        ImageView image = tile.imageView;
        image.setTag(item);
        if (item.backgroundIndex == -2) {
            tile.setImage(R.drawable.ic_add_image);
        } else {
            // The background's small picture: cached, else loaded off the main thread (DelayedAction
            // kind 2 for the catalog, TaskRunnable kind 12 for the user's own image), which sets it
            // only while the tile still shows this entry (its tag).
            Bitmap small = ImageCache.instance.get(item.backgroundIndex >= 0
                    ? StringUtils.prefixWithId(item.backgroundIndex, "bg_image_small_") : "bg_app_small");
            if (small != null) {
                image.setImageBitmap(small);
            } else {
                image.setImageDrawable(null);
                ExecutorService executor = Executors.newCachedThreadPool();
                executor.execute(item.backgroundIndex >= 0
                        ? new DelayedAction(image, item.backgroundIndex) : new TaskRunnable(image));
                executor.shutdown();
            }
        }
        holder.lock.setVisibility(item.custom ? View.VISIBLE : View.GONE);
        holder.selected.setVisibility(item.backgroundIndex == selectedValue ? View.VISIBLE : View.GONE);
        tile.setOnClickListener(() -> {
            int index = holder.getBindingAdapterPosition();
            if (index != RecyclerView.NO_POSITION) {
                listener.onThemeSelected(index, index);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        public final ItemThemeView tile;
        public final ImageView lock;
        public final ImageView selected;

        public Holder(View view) {
            super(view);
            tile = view.findViewById(R.id.image_theme);
            lock = view.findViewById(R.id.image_lock);
            selected = view.findViewById(R.id.image_selected);
        }
    }
}
