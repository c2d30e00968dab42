/*
 * Watches an EditText and, on each insertion, hands the inserted range to the shared
 * TextSpanProcessor once its load state allows; in the waiting states it registers this watcher's
 * InitCallback, created for the same EditText, instead. restoreSelection reprocesses the whole
 * text and then reapplies the selection read before processing.
 */
package unnamed;

import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.widget.EditText;

public final class EditTextFormatWatcher implements TextWatcher {

    public final EditText editText;
    public boolean enabled;

    public InitCallback highlighter;
    
    public EditTextFormatWatcher(EditText editText) {
        this.editText = editText;
        this.enabled = true;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Skips work in layout editor previews and while the watcher is switched off.
        if (this.editText.isInEditMode() || !this.enabled) {
            return;
        }

        // Returns early when no shared processor exists yet, before get() is called.
        if (TextSpanProcessor.instance == null) {
            return;
        }

        // Do nothing if this is a deletion
        if (before > count) {
            return;
        }

        // Only spannable text can be processed in place.
        if (!(s instanceof Spannable)) {
            return;
        }

        // State 1 processes only the inserted range from start to start + count; states 0 and 3
        // register a callback; 2 and any other value do nothing.
        switch (TextSpanProcessor.get().getLoadState()) {
            case 1:
                TextSpanProcessor.get().process((Spannable) s, start, start + count);
                break;
            case 0:
            case 3:
                TextSpanProcessor a = TextSpanProcessor.get();
                InitCallback highlighter = this.highlighter;
                // The callback is created once per watcher and reused for later registrations.
                if (highlighter == null) {
                    highlighter = new InitCallback(editText);
                    this.highlighter = highlighter;
                }
                a.registerCallback(highlighter);
                break;
            case 2:
            default:
                return;
        }
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }

    public static void restoreSelection(EditText editText, int format) {

        // Only format value 1 triggers reprocessing.
        if (format != 1)
            return;
        
        if (editText == null || !editText.isAttachedToWindow())
            return;

        Editable editable = editText.getEditableText();

        // The selection is read before processing so it can be reapplied afterwards; an absent end
        // reads as -1.
        int selStart = Selection.getSelectionStart(editable);
        int selEnd = Selection.getSelectionEnd(editable);

        TextSpanProcessor imp = TextSpanProcessor.get();
        int length;
        if (editable == null) {
            length = 0;
        } else {
            length = editable.length();
        }
        imp.process(editable, 0, length);
        
        // Restores both ends when both exist, otherwise places the cursor at whichever end is
        // present.
        if (selStart >= 0 && selEnd >= 0)
            Selection.setSelection(editable, selStart, selEnd);
        else if (selStart >= 0)
            Selection.setSelection(editable, selStart);
        else if (selEnd >= 0)
            Selection.setSelection(editable, selEnd);
    }
}
