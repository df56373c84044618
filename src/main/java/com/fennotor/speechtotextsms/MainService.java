/*
 * Runs once per delivered intent on the IntentService worker thread, for example each time the
 * daily alarm set by SampleBootReceiver fires. It reloads the shared preferences into a static
 * field and checks the daily reminder flag, which lives in the same preference file the receiver
 * reads. When the flag is on, it posts a reminder notification whose tap opens HostActivity. The
 * flag defaults to true, so a fresh install with no stored value still gets the reminder.
 */
package com.fennotor.speechtotextsms;

import android.app.IntentService;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

/**
 * An {@link IntentService} subclass that shows the daily reminder notification
 * when the setting is enabled.
 */
public class MainService extends IntentService {

    /**
     * Static and assigned only in onHandleIntent, so isDailyNotificationSettingEnabled needs an
     * earlier onHandleIntent call in this process, or it reads a null field.
     */
    private static SharedPreferences mPreference;

    public MainService() {
        super("mainservice");
    }

    /**
     * @param name Used to name the worker thread, important only for debugging.
     */
    public MainService(String name) {
        super(name);
    }

    @Override
    protected void onHandleIntent(final Intent intent) {
        Log.d("On Handle", "Intent");
        mPreference =
                getSharedPreferences("SERVICES_APP_PREFERENCES", MODE_PRIVATE);

        if(isDailyNotificationSettingEnabled())
            showNotification();
    }
    public static boolean isDailyNotificationSettingEnabled() {
        return mPreference.getBoolean("DAILY_NOTIFICATION_SETTING", true);
    }
    private void showNotification(){
        Uri notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(getApplicationContext());

        Intent intent = new Intent(this, HostActivity.class);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for HostActivity across
        // runs, updating it rather than adding another.
        PendingIntent pIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        Bitmap bm = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);

        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this,getString(R.string.default_notification_channel_id))
                        .setSmallIcon(R.drawable.notification_icon_white)
                        .setLargeIcon(bm)
                        .setColor(Color.parseColor("#1640ae"))
                        .setContentTitle("Text To Speech App")
                        .setContentText("Your friends are getting bored, send them a message?")
                        .setPriority(NotificationCompat.PRIORITY_HIGH)
                        .setAutoCancel(true)
                        .setLights(Color.BLUE, 3000, 3000)
                        .setSound(notificationSound)
                        .setChannelId(getString(R.string.default_notification_channel_id))
                        .setContentIntent(pIntent);
        // A fixed id of 0 means each run's notify replaces the earlier reminder instead of
        // stacking a second one.
        final int unique_notification_id = 0;
        // From Android 8 on, a notification is dropped unless its channel exists.
        getSystemService(NotificationManager.class).createNotificationChannel(new NotificationChannel(
                getString(R.string.default_notification_channel_id), "Daily reminder", NotificationManager.IMPORTANCE_HIGH));
        notificationManager.notify(unique_notification_id, notificationBuilder.build());
    }
}
