/*
 * Schedules and cancels one exact alarm per work spec. A stored system id serves as the alarm's
 * PendingIntent request code. setAlarm reuses the stored id when one exists and cancels the old
 * alarm first; otherwise it allocates a new id, saves it and then schedules. cancelAlarm finds the
 * alarm by matching that same id and command intent.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.work.impl.WorkDatabase;

public abstract class AlarmScheduler {
    public static final String TAG = WorkLogger.tagFor("Alarms");

    public static void setAlarm(Context context, WorkManagerHolder workManager, String workSpecId, long j) {
        WorkDatabase workDatabase = workManager.workDatabase;
        BlacklistStore idStore = (BlacklistStore) workDatabase.systemIdInfoDao();
        SystemIdInfo systemIdInfo = idStore.getSystemIdInfo(workSpecId);
        // A stored id means an alarm may already exist, so it is cancelled and replaced under the
        // same request code, leaving one alarm per work spec.
        if (systemIdInfo != null) {
            cancelAlarm(systemIdInfo.systemId, context, workSpecId);
            int i = systemIdInfo.systemId;
            AlarmManager alarmManager = (AlarmManager) context.getSystemService("alarm");
            Intent intent = CommandIntents.createIntent(context, workSpecId);
            PendingIntent service = PendingIntent.getService(context, i, intent, 201326592);
            if (alarmManager != null) {
                alarmManager.setExact(0, j, service);
                return;
            }
            return;
        }
        MultiHandler idGenerator = new MultiHandler(0, workDatabase);
        int alarmId;
        // Allocation is locked on the MultiHandler class so two callers in this process cannot
        // draw the same id from the shared counter.
        synchronized (MultiHandler.class) {
            alarmId = idGenerator.nextId("next_alarm_manager_id");
        }
        // The id is saved before the alarm is set, so it stays recorded even when no AlarmManager
        // is available.
        idStore.insertSystemIdInfo(new SystemIdInfo(workSpecId, alarmId));
        AlarmManager alarmManager2 = (AlarmManager) context.getSystemService("alarm");
        Intent intent2 = CommandIntents.createIntent(context, workSpecId);
        PendingIntent service2 = PendingIntent.getService(context, alarmId, intent2, 201326592);
        if (alarmManager2 != null) {
            alarmManager2.setExact(0, j, service2);
        }
    }

    public static void cancelAlarm(int i, Context context, String str) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService("alarm");
        Intent intent = CommandIntents.createIntent(context, str);
        // This must use the same request code and command intent as setAlarm to match the alarm;
        // when getService returns null or there is no AlarmManager, nothing is cancelled or
        // logged.
        PendingIntent service = PendingIntent.getService(context, i, intent, 603979776);
        if (service == null || alarmManager == null) {
            return;
        }
        WorkLogger.get().debug(TAG, "Cancelling existing alarm with (workSpecId, systemId) (" + str + ", " + i + ")", new Throwable[0]);
        alarmManager.cancel(service);
    }
}
