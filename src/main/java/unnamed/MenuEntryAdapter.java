/*
 * Rows of the overflow menu dialog, one per MenuEntry (icon and title). Picking a row closes the
 * dialog and gives the entry's code to listener.onMenuAction.
 */
package unnamed;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elrirel.musicplayer.R;

import java.util.ArrayList;

/**
 * Keeps its own copy of the entries and binds each row's icon, title and theme text colour. A tap
 * runs pick, which closes the linked dialog (set by MenuDialog's constructor) and then hands the
 * entry's code to listener.onMenuAction. Either step is skipped while its field is null.
 */
public final class MenuEntryAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    public final ArrayList<MenuEntry> entries = new ArrayList<>();
    public Frame listener;
    public Dialog dialog;

    /**
     * Copies into the adapter's own list, so calling it again replaces the rows instead of
     * appending to them. notifyDataSetChanged then redraws every row.
     */
    public void setEntries(ArrayList<MenuEntry> list) {
        entries.clear();
        entries.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return entries.size();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.i_menu_entry, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        MenuEntry entry = entries.get(position);
        ((ImageView) holder.itemView.findViewById(R.id.image_icon)).setImageResource(entry.iconRes);
        TextView title = holder.itemView.findViewById(R.id.text_title);
        title.setText(entry.title);
        title.setTextColor(ThemeColors.getTextColor(holder.itemView.getContext()));
        // Captures the entry bound to this row, and each rebind replaces the listener.
        holder.itemView.setOnClickListener(v -> pick(entry));
    }

    public void pick(MenuEntry entry) {
        // The dialog is dismissed before the action runs.
        if (dialog != null) {
            dialog.dismiss();
        }
        if (listener != null) {
            listener.onMenuAction(entry.code);
        }
    }
}
