package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.elrirel.musicplayer.activity.EditTagActivity2;
import com.elrirel.musicplayer.view.SearchView;

/**
 * Text watcher shared by several edit boxes; kind picks what a change does. Kind 3: a tag box of
 * EditTagActivity2 changed, so its save button is shown or hidden. Kind 6: a SearchView's field,
 * whose text goes to the view's SearchListener after each edit.
 */
public final class EditChangeListener implements TextWatcher {
    public final Object owner;
    public final int kind;

    public EditChangeListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        switch (kind) {
            case 3:
                ((EditTagActivity2) owner).updateSaveButton();
                break;
            case 6:
                SearchView searchView = (SearchView) owner;
                if (searchView.listener != null) {
                    searchView.listener.onTextChanged(s.toString());
                }
                break;
        }
    }
}
