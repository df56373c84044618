/*
 * Reacts to BOOT_COMPLETED by either starting a daily repeating alarm that runs MainService or
 * cancelling it, depending on the daily reminder flag in the preference file MainService also
 * reads. A second flag records whether an alarm is already set: scheduling clears it, and
 * cancelling sets it back. Each preference helper swallows its exceptions, so a failure to open
 * the preferences reads as the flag being off, and writes are dropped.
 */
package com.fennotor.speechtotextsms;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.Calendar;

public class SampleBootReceiver extends BroadcastReceiver {
    SharedPreferences mPreference;
    SharedPreferences.Editor mEditor;

    @Override
    public void onReceive(Context context, Intent intent) {
        // On BOOT_COMPLETED, schedule or cancel the daily notification
        try {
            mPreference = context.getSharedPreferences("SERVICES_APP_PREFERENCES", Context.MODE_PRIVATE);
            mEditor = mPreference.edit();
        }catch (Exception e){
            e.printStackTrace();
        }
        // Any action other than BOOT_COMPLETED does nothing; if the preferences could not be
        // opened, the flag reads false and the alarm is cancelled.
        if(intent.getAction().equals("android.intent.action.BOOT_COMPLETED"))
            if(isDailyNotificationSettingEnabled())
                ScheduleDailyNotification(context);
            else
                CancelDailyNotification(context);
    }
    private void ScheduleDailyNotification(Context context){
        // SHOULD_NOTIFICATION_SETTING stops the alarm from being scheduled twice; a reboot clears
        // the alarm and its PendingIntent, so a missing PendingIntent schedules it again.
        Intent myIntent = new Intent(context, MainService.class);
        // While the flag holds its true default, the probe is skipped; FLAG_NO_CREATE only looks
        // for an existing matching PendingIntent and never creates one.
        if(shouldScheduleNotification() || PendingIntent.getService(context, 0,
                myIntent, PendingIntent.FLAG_NO_CREATE) == null){
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

            PendingIntent pendingIntent = PendingIntent.getService(context,
                    0, myIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            Calendar calendar = Calendar.getInstance();

            // The start time is now, so the first reminder comes soon after boot and then about
            // once a day; inexact repeats let the system shift each firing.
            alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
                    AlarmManager.INTERVAL_DAY, pendingIntent);
            setShouldScheduleNotification(false);
        }
    }
    private void CancelDailyNotification(Context context){
        Intent myIntent = new Intent(context, MainService.class);
        // Uses the same component and request code 0 as the scheduled intent, so this
        // PendingIntent matches it and cancel removes that alarm.
        PendingIntent pendingIntent = PendingIntent.getService(context, 0, myIntent,PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null)
            alarmManager.cancel(pendingIntent);
        setShouldScheduleNotification(true);
    }
    public boolean isDailyNotificationSettingEnabled() {

        // Returns true when the key is unset, and false only if reading throws, such as when
        // mPreference is null.
        try {return mPreference.getBoolean("DAILY_NOTIFICATION_SETTING", true);}
        catch(Exception e){
            e.printStackTrace();
        }
        return false;
    }
    public void setDailyNotificationSetting(boolean status) {
        try {
            mEditor.putBoolean("DAILY_NOTIFICATION_SETTING", status);
            mEditor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean shouldScheduleNotification() {

        try {return mPreference.getBoolean("SHOULD_NOTIFICATION_SETTING", true);}
        catch(Exception e){
            e.printStackTrace();
        }
        return false;
    }
    public void setShouldScheduleNotification(boolean status) {
        try {
            mEditor.putBoolean("SHOULD_NOTIFICATION_SETTING", status);
            mEditor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
