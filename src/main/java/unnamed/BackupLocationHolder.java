/*
 * A row of the backup list (BackupLocationAdapter): one radio button; a tap tells the listener
 * (the restore dialog) which row was picked.
 */
package unnamed;

import android.view.View;

import com.elrirel.musicplayer.R;
import com.elrirel.musicplayer.view.RadioButtonView;

public final class BackupLocationHolder extends BaseViewHolder {
    public final RadioButtonView radioButton;
    public ItemEventListener listener;

    public BackupLocationHolder(View view) {
        super(view);
        this.radioButton = view.findViewById(R.id.radio_backup);
        radioButton.setOnClickListener(v -> {
            int position = getBindingAdapterPosition();
            if (listener != null && position != -1) {
                listener.onItemClick(ClickAction.TAP, position);
            }
        });
    }
}
