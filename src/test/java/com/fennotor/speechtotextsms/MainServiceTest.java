/*
 * Tests the daily reminder service by calling onHandleIntent directly. One test checks the
 * notification's channel, title, text and the activity its tap opens. The other turns the daily
 * setting off and expects nothing to be posted.
 */
package com.fennotor.speechtotextsms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainServiceTest {

    /**
     * setupService creates the service and runs its onCreate; JUnit makes a new test instance, and
     * so a new service, for each test.
     */
    private final MainService service = Robolectric.setupService(MainService.class);
    private final NotificationManager notificationManager = service.getSystemService(NotificationManager.class);

    @Test
    public void handlingAnIntentPostsTheReminderThatOpensTheHost() {
        service.onHandleIntent(new Intent(service, MainService.class));

        assertNotNull(notificationManager.getNotificationChannel(
                service.getString(R.string.default_notification_channel_id)));
        // The reminder is expected under notification id 0.
        Notification reminder = shadowOf(notificationManager).getNotification(0);
        assertEquals("Text To Speech App", reminder.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Your friends are getting bored, send them a message?",
                reminder.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(service.getString(R.string.default_notification_channel_id), reminder.getChannelId());
        // getSavedIntent recovers the intent held by the content PendingIntent, which must name
        // HostActivity.
        Intent opens = shadowOf(reminder.contentIntent).getSavedIntent();
        assertEquals(HostActivity.class.getName(), opens.getComponent().getClassName());
    }

    @Test
    public void withTheDailySettingOffNothingIsPosted() {
        service.getSharedPreferences("SERVICES_APP_PREFERENCES", 0).edit()
                .putBoolean("DAILY_NOTIFICATION_SETTING", false).commit();

        service.onHandleIntent(new Intent(service, MainService.class));

        // The first test never writes this key, so an absent setting behaves as on.
        assertEquals(0, shadowOf(notificationManager).size());
    }
}
