/*
 * The home screen's overflow menu: a dialog listing the MenuEntryAdapter's entries.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elrirel.musicplayer.R;

/**
 * Shows the adapter's entries as a vertical list inside a themed dialog; the constructor links the
 * adapter back to this dialog so that picking an entry can close it.
 */
public final class MenuDialog extends Dialog {
    public final MenuEntryAdapter adapter;

    public MenuDialog(Context context, MenuEntryAdapter adapter) {
        super(context, R.style.Theme_Dialog);
        this.adapter = adapter;
        // Must be set before any pick, since MenuEntryAdapter.pick only dismisses a dialog it
        // knows; without it the dialog stays open after an action.
        adapter.dialog = this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RecyclerView list = new RecyclerView(getContext());
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(adapter);
        setContentView(list);
        // The window can be null, so the background is only set when one exists.
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(ThemeColors.dialogBackground(getContext())));
        }
        MediaUtils.limitDialogWidth(this);
    }
}
