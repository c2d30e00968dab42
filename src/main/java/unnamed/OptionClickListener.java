package unnamed;

import android.content.Context;
import android.media.RingtoneManager;
import android.net.Uri;
import android.view.View;

/**
 * Buttons of the set-as-ringtone dialog (ThemeChooserDialog): action 0 makes the dialog's song the
 * default sound of the chosen kind (0 ringtone, 1 notification, 2 alarm) and closes the dialog;
 * any other action only closes it.
 */
public final class OptionClickListener implements View.OnClickListener {
    public final ThemeChooserDialog dialog;
    public final int action;

    public OptionClickListener(ThemeChooserDialog dialog, int action) {
        this.dialog = dialog;
        this.action = action;
    }

    @Override
    public final void onClick(View v) {
        ThemeChooserDialog dialog = this.dialog;
        if (action == 0) {
            Context context = dialog.getContext();
            Uri uri = MediaUtils.getAudioItemUri(context, dialog.song.id);
            if (uri != null) {
                int type;
                switch (dialog.selectedOption) {
                    case 1:
                        type = RingtoneManager.TYPE_NOTIFICATION;
                        break;
                    case 2:
                        type = RingtoneManager.TYPE_ALARM;
                        break;
                    default:
                        type = RingtoneManager.TYPE_RINGTONE;
                }
                RingtoneManager.setActualDefaultRingtoneUri(context, type, uri);
            }
        }
        dialog.cancel();
    }
}
