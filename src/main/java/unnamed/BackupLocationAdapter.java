/*
 * A list adapter that shows backup locations as radio rows. items holds the labels and
 * selectedItem marks the checked row. Binding picks the wording and colour per row: the "Auto
 * backup" entry is accented and may show the last auto-backup date, and the first ordinary entry
 * gets a highlighted bracketed prefix. Each holder built here is handed the shared listener for
 * its clicks.
 */
package unnamed;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.format.DateFormat;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.elrirel.musicplayer.view.RadioButtonView;

import java.util.ArrayList;
import java.util.Date;

import np.NPFog;

public final class BackupLocationAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    public final Context context;
    public final ItemEventListener listener;
    /**
     * There is no default value, so items must be assigned before the adapter is used.
     * getItemCount reads its size directly.
     */
    public ArrayList<String> items;
    /**
     * When null or not among items, no row is checked, because item.equals(null) is false.
     */
    public String selectedItem;

    public BackupLocationAdapter(Context context, ItemEventListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(BaseViewHolder holder, int position) {
        String text;
        BackupLocationHolder backupHolder = (BackupLocationHolder) holder;
        RadioButtonView radioButton = backupHolder.radioButton;
        String item = this.items.get(position);
        // The match is by exact label, so the auto entry can sit at any position and still be
        // styled as auto.
        boolean isAutoBackup = "Auto backup".equals(item);
        Context context = this.context;
        if (isAutoBackup) {
            text = context.getString(NPFog.d(2127868632));
        } else {
            text = context.getString(NPFog.d(2127868829)) + " " + item;
        }
        if (isAutoBackup) {
            // A stored time of 0 or less means no date is appended. A positive value is shown as a
            // date in the device's short date format after the label.
            long lastBackupTime = SettingsStore.get(context).getLong("last_auto_backup_time");
            String label = lastBackupTime > 0L
                    ? new StringBuilder(text).append(" ").append(DateFormat.getDateFormat(context).format(new Date(lastBackupTime))).toString()
                    : text;
            radioButton.setTextColor(ThemeColors.getAccentColor(context));
            radioButton.setText(label);
        } else if (position == 0) {
            radioButton.setTextColor(ThemeColors.getTextColor(context));
            radioButton.setText(styleLabel(text));
        } else if (position == 1 && this.items.get(0).equals("Auto backup")) {
            radioButton.setTextColor(ThemeColors.getTextColor(context));
            radioButton.setText(styleLabel(text));
        } else {
            radioButton.setTextColor(ThemeColors.getTextColor(context));
            radioButton.setText(text);
        }
        radioButton.setChecked(item.equals(this.selectedItem));
    }

    public final SpannableString styleLabel(String text) {
        Context context = this.context;
        // The resource text is wrapped in parentheses, and the label becomes "(" + resource + ") "
        // + text.
        String prefix = "(" + context.getResources().getString(NPFog.d(2127868754)) + ")";
        SpannableString spannableString = new SpannableString(StringUtils.concat(prefix, " ", text));
        // Only the bracketed prefix is coloured.
        spannableString.setSpan(new ForegroundColorSpan(ThemeColors.getAccentColor(context)), 0, prefix.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    @Override
    public final BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(NPFog.d(2127540924), parent, false);
        BackupLocationHolder backupHolder = new BackupLocationHolder(view);
        // Each new holder receives the adapter's listener, so item events from any row reach the
        // same handler.
        backupHolder.listener = this.listener;
        return backupHolder;
    }
}
