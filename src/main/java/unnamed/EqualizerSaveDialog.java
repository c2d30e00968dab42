package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import com.elrirel.musicplayer.R;

/**
 * The equalizer's "save preset" dialog: a name box (empty means defaultName), a status line for a
 * name already taken, and OK / Cancel buttons handled by EqualizerSaveListener 0 and 1. listener
 * hears about a saved preset.
 */
public final class EqualizerSaveDialog extends Dialog {
    public final Object controller;
    public final Object defaultName;
    public final Object listener;
    public Object nameEditText;
    public TextView statusView;

    public EqualizerSaveDialog(Context context, AudioEffectsController controller, String defaultName, EqualizerSaveCallback listener) {
        super(context);
        this.controller = controller;
        this.defaultName = defaultName;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.d_save_preset);
        AppCompatEditText edit = findViewById(R.id.edit_name);
        edit.setHint((String) defaultName);
        nameEditText = edit;
        statusView = findViewById(R.id.text_status);
        findViewById(R.id.button_ok).setOnClickListener(new EqualizerSaveListener(this, 0));
        findViewById(R.id.button_cancel).setOnClickListener(new EqualizerSaveListener(this, 1));
    }
}
