/*
 * Edits a song's lyrics as text: Save hands the text to the callback (empty text removes the
 * lyrics), Cancel closes without a change.
 */
package unnamed;

import android.content.Context;
import android.text.InputType;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatDialog;

import com.elrirel.musicplayer.R;

/**
 * Builds its whole layout in the constructor: a multi-line field holding the given text, with a
 * right-aligned row of Cancel and Save below it. songId is not used for display; it is only passed
 * back to the callback together with the edited text.
 */
public final class LyricsEditDialog extends AppCompatDialog {
    public final long songId;
    public final String text;
    public final ResultCallback callback;
    public EditText editText;

    public LyricsEditDialog(Context context, long songId, String text, ResultCallback callback) {
        super(context);
        this.songId = songId;
        this.text = text;
        this.callback = callback;
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        // 16 dp in pixels; for example, 48 px at density 3.0.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        layout.setBackgroundColor(ThemeColors.dialogBackground(context));
        editText = new EditText(context);
        // The multi-line flag lets Enter insert line breaks, so lyrics keep one line per row.
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        // Six lines stay visible even when the text is short, and text starts at the top of the
        // field.
        editText.setMinLines(6);
        editText.setGravity(Gravity.TOP);
        editText.setTextColor(ThemeColors.getTextColor(context));
        editText.setText(text);
        layout.addView(editText);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        Button cancel = new Button(context);
        cancel.setText(android.R.string.cancel);
        cancel.setOnClickListener(v -> dismiss());
        Button save = new Button(context);
        save.setText(R.string.lyrics_save);
        save.setOnClickListener(v -> {
            // The dialog closes before the callback runs. The field still holds its text after
            // dismiss, so the read on the next line gets what the user typed.
            dismiss();
            callback.onText(songId, editText.getText().toString());
        });
        buttons.addView(cancel);
        buttons.addView(save);
        layout.addView(buttons);
        setContentView(layout);
    }
}
