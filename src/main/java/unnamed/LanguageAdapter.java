/*
 * Rows of the language picker. codeSelect holds the code of the marked row; a click on a row marks
 * it, and the dialog's OK button reads codeSelect back through LanguageView.getLanguageCode.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elrirel.musicplayer.R;

import java.util.List;

public final class LanguageAdapter extends RecyclerView.Adapter<LanguageAdapter.Holder> {
    public final List<LanguageItem> items;
    /**
     * The system-language row is marked until a row is clicked. Matching uses equals, so a code
     * that matches no row leaves every row unmarked.
     */
    public String codeSelect = "systemic_language";

    public LanguageAdapter(List<LanguageItem> items) {
        this.items = items;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.i_language, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        LanguageItem item = items.get(position);
        boolean selected = item.code.equals(codeSelect);
        // The colours are read from the row's context on each bind, so rows follow the current
        // theme.
        int textColor = ThemeColors.getTextColor(holder.itemView.getContext());
        int accentColor = ThemeColors.getAccentColor(holder.itemView.getContext());
        holder.name.setText(item.name);
        holder.name.setTextColor(selected ? accentColor : textColor);
        holder.check.setImageResource(selected ? R.drawable.ic_radio_on : R.drawable.ic_radio_off);
        holder.check.setColorFilter(selected ? accentColor : textColor);
        // The lambda captures the bound item rather than the position, so a click stores that
        // row's code even if rows shift.
        holder.itemView.setOnClickListener(v -> {
            codeSelect = item.code;
            // All rows are rebound because the previously marked row's position is not kept. Its
            // mark and colour can only be cleared this way.
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        public final TextView name;
        public final ImageView check;

        public Holder(View view) {
            super(view);
            // Both views must exist in i_language; binding calls them without a null check.
            name = view.findViewById(R.id.text_language);
            check = view.findViewById(R.id.image_check);
        }
    }
}
