/*
 * An end-icon delegate that shows or hides password text in an attached EditText. The icon is
 * checkable and counts as activated whenever the text is not masked by a
 * PasswordTransformationMethod. Taps go to a DelegateClickListener, and the icon state is
 * refreshed on attach and whenever a new EditText is set.
 */
package unnamed;

import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

import com.elrirel.musicplayer.R;

public final class PasswordToggleEndIconDelegate extends IconDelegate {
    public EditText editText;
    public final DelegateClickListener clickListener;
    public int iconRes;

    public PasswordToggleEndIconDelegate(IconLayout layout, int iconRes) {
        super(layout);
        // The default drawable is set first and kept when the caller passes 0; any nonzero iconRes
        // replaces it.
        this.iconRes = R.drawable.design_password_eye;
        // One listener, made once, serves every click for this delegate.
        this.clickListener = new DelegateClickListener(14, this);
        if (iconRes != 0) {
            this.iconRes = iconRes;
        }
    }

    @Override
    public final void onAttach() {
        refreshIconState();
    }

    @Override
    public final int getContentDescriptionRes() {
        return R.string.password_toggle_content_description;
    }

    @Override
    public final int getIconRes() {
        return this.iconRes;
    }

    @Override
    public final View.OnClickListener getIconClickListener() {
        return this.clickListener;
    }

    @Override
    public final boolean isIconCheckable() {
        return true;
    }

    @Override
    public final boolean isIconActivated() {
        EditText editText = this.editText;
        // Reports activated when no EditText is attached yet, or when the text is shown without
        // password masking.
        return !(editText != null && (editText.getTransformationMethod() instanceof PasswordTransformationMethod));
    }

    @Override
    public final void onEditTextAttached(EditText editText) {
        this.editText = editText;
        // Refreshes right after storing the field, so the icon matches the new EditText's current
        // masking.
        refreshIconState();
    }

    @Override
    public final void onBeginEditing() {
        EditText editText = this.editText;
        if (editText != null) {
            // Mask the text again for password input types
            if (editText.getInputType() == 16 || editText.getInputType() == 128 || editText.getInputType() == 144 || editText.getInputType() == 224) {
                editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
        }
    }

    @Override
    public final void onEndEditing() {
        EditText editText = this.editText;
        if (editText != null) {
            // Unlike onBeginEditing, this masks the text whatever the input type.
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }
}
