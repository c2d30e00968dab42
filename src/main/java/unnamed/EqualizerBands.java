/*
 * Draws each EqualizerItem in items as a plain TextView built in code. The host fills items and
 * sets currentIdType, then calls generateItems so every row is coloured again.
 */
package unnamed;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * ModeEqualizerView's rows: one chip per preset, the one whose id is currentIdType drawn in the
 * accent colour. A tap goes to the listener as onItemClick(0, position).
 */
public final class EqualizerBands extends RecyclerView.Adapter<BaseViewHolder> {
    public final Context context;
    public final ItemEventListener listener;
    public ArrayList items = new ArrayList();
    public int currentIdType;

    public EqualizerBands(Context context, ItemEventListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /** Redraws the rows after the current id changed. */
    public void generateItems() {
        // notifyDataSetChanged rebinds every row, and rebinding is what applies the colours again.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView text = new TextView(context);
        // 12 dp is turned into pixels for the screen density, and the vertical padding is half of
        // it: at density 3 that is 36 px across and 18 px top and bottom.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
        text.setPadding(padding, padding / 2, padding, padding / 2);
        text.setGravity(Gravity.CENTER);
        // The width wraps the name while the height fills the list.
        text.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new BaseViewHolder(text);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        EqualizerItem item = (EqualizerItem) items.get(position);
        TextView text = (TextView) holder.itemView;
        text.setText(item.name);
        // Rows whose id equals currentIdType get the accent colour. When no id matches, every row
        // takes the text colour.
        text.setTextColor(item.id == currentIdType ? ThemeColors.getAccentColor(context) : ThemeColors.getTextColor(context));
        text.setOnClickListener(v -> {
            // The position is read at tap time rather than at bind time, so a moved row reports
            // its current index. NO_POSITION during a pending layout change drops the tap.
            int index = holder.getBindingAdapterPosition();
            if (index != RecyclerView.NO_POSITION) listener.onItemClick(0, index);
        });
    }
}
