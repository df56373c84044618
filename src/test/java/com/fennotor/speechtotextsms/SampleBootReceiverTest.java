/*
 * Tests how the boot receiver schedules the daily reminder alarm, read back through the shadow
 * AlarmManager's list of scheduled alarms. receive calls onReceive directly with an intent of the
 * given action and returns the alarms scheduled afterwards. A boot schedules one repeating,
 * day-long RTC wake-up alarm that starts MainService. A live PendingIntent blocks a second
 * schedule, the setting off cancels the alarm, and a non-boot action schedules nothing.
 */
package com.fennotor.speechtotextsms;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SampleBootReceiverTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final AlarmManager alarmManager = context.getSystemService(AlarmManager.class);

    private List<ShadowAlarmManager.ScheduledAlarm> receive(String action) {
        new SampleBootReceiver().onReceive(context, new Intent(action));
        return shadowOf(alarmManager).getScheduledAlarms();
    }

    private void setDailySetting(boolean on) {
        context.getSharedPreferences("SERVICES_APP_PREFERENCES", 0).edit()
                .putBoolean("DAILY_NOTIFICATION_SETTING", on).commit();
    }

    @Test
    public void bootSchedulesTheDailyReminderOnceAndAgainAfterEachReboot() {
        List<ShadowAlarmManager.ScheduledAlarm> alarms = receive(Intent.ACTION_BOOT_COMPLETED);

        assertEquals(1, alarms.size());
        assertEquals(AlarmManager.RTC_WAKEUP, alarms.get(0).getType());
        assertEquals(AlarmManager.INTERVAL_DAY, alarms.get(0).getIntervalMs());
        assertEquals(MainService.class.getName(),
                shadowOf(alarms.get(0).operation).getSavedIntent().getComponent().getClassName());

        alarmManager.cancel(alarms.get(0).operation);
        // With the alarm cancelled but its PendingIntent still alive, another boot schedules
        // nothing, so the receiver decides by whether the PendingIntent exists, not by the alarm
        // list.
        assertEquals(0, receive(Intent.ACTION_BOOT_COMPLETED).size());

        // A reboot drops the alarm's PendingIntent too.
        alarms.get(0).operation.cancel();
        assertEquals(1, receive(Intent.ACTION_BOOT_COMPLETED).size());
    }

    @Test
    public void bootWithTheSettingOffCancelsAndLetsALaterBootScheduleAgain() {
        receive(Intent.ACTION_BOOT_COMPLETED);
        setDailySetting(false);
        // With the setting off, a boot cancels the earlier alarm and schedules none.
        assertEquals(0, receive(Intent.ACTION_BOOT_COMPLETED).size());

        setDailySetting(true);
        // A time change schedules nothing even with the setting on; only a boot does here.
        assertEquals(0, receive(Intent.ACTION_TIME_CHANGED).size());
        // Scheduling works again, so the cancel done while the setting was off must have freed the
        // PendingIntent as well.
        assertEquals(1, receive(Intent.ACTION_BOOT_COMPLETED).size());
    }
}
