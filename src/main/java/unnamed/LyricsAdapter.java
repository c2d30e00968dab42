/*
 * The rows of synced lyrics, one per timed line; the current line is drawn in the accent colour
 * and the others in the text colour. setCurrentLine(-1) marks none.
 */
package unnamed;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps its own list of timed lines and the index of the highlighted one. setLines replaces every
 * line and drops the highlight, while setCurrentLine moves it by rebinding only the rows that
 * change. onBindViewHolder picks each row's colour by comparing its position with currentLine.
 */
public final class LyricsAdapter extends RecyclerView.Adapter<LyricsAdapter.LineHolder> {
    public final Context context;
    public final ArrayList<LyricLine> lines = new ArrayList<>();
    public int currentLine = -1;

    public LyricsAdapter(Context context) {
        this.context = context;
    }

    public final void setLines(List<LyricLine> newLines) {
        lines.clear();
        lines.addAll(newLines);
        // The old index could point past the new list, so the highlight starts cleared and the
        // caller sets it again.
        currentLine = -1;
        notifyDataSetChanged();
    }

    public final void setCurrentLine(int line) {
        // Asking for the line already shown triggers no rebind.
        if (line == currentLine) return;
        int old = currentLine;
        currentLine = line;
        // The range checks skip -1 and any index outside the list, so only real rows are asked to
        // redraw: the old one loses the accent colour and the new one gains it.
        if (old >= 0 && old < lines.size()) notifyItemChanged(old);
        if (line >= 0 && line < lines.size()) notifyItemChanged(line);
    }

    @Override
    public final LineHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        // 8 dp in pixels; at density 2.0 this is 16 px on each side.
        int padding = (int) (8 * parent.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        return new LineHolder(view);
    }

    @Override
    public final void onBindViewHolder(LineHolder holder, int position) {
        holder.text.setText(lines.get(position).text);
        // The colour is set on every bind, so a recycled row that was highlighted goes back to the
        // text colour.
        holder.text.setTextColor(position == currentLine ? ThemeColors.getAccentColor(context)
                : ThemeColors.getTextColor(context));
    }

    @Override
    public final int getItemCount() {
        return lines.size();
    }

    public static final class LineHolder extends RecyclerView.ViewHolder {
        public final TextView text;

        public LineHolder(TextView view) {
            super(view);
            text = view;
        }
    }
}
