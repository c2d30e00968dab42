/*
 * The prompt that asks for the "modify system settings" permission (used to set a song as the
 * ringtone); its dialog's positive button opens that settings screen for the app.
 */
package unnamed;

import android.content.Context;

public final class PermissionPrompt {
    public final Context context;

    public PermissionPrompt(Context context) {
        this.context = context;
    }
}
