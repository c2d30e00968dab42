package unnamed;

import android.widget.RadioGroup;

/**
 * Keeps the ringtone dialog's selectedOption at the place of the checked radio button in its group
 * (0 ringtone, 1 notification, 2 alarm).
 */
public final class CheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
    public final ThemeChooserDialog dialog;
    public final int kind;

    public CheckedChangeListener(ThemeChooserDialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        int index = group.indexOfChild(group.findViewById(checkedId));
        if (index >= 0) {
            dialog.selectedOption = index;
        }
    }
}
