/*
 * Helpers that reset a notification action builder's emphasis hint or style hint to zero.
 */
package unnamed;

import android.app.Notification;

public abstract class NotificationActionHints {
    public static void setEmphasisHintDefault(Notification.Action.Builder actionBuilder) {
        actionBuilder.setEmphasisHint(0);
    }

    public static void setStyleHintDefault(Notification.Action.Builder actionBuilder) {
        actionBuilder.setStyleHint(0);
    }

}
