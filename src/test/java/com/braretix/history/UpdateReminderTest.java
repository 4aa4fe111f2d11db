/*
 * Checks that MainActivity, when it starts, reads a version number from FeedServer and schedules
 * an alarm only for a value above 3. Firing that alarm posts a "New Version Available"
 * notification that opens the app's store page. Both tests work through Robolectric's shadows of
 * the application's AlarmManager and NotificationManager. A scheduled alarm is what shows that the
 * version check succeeded.
 */
package com.braretix.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import standin.FeedServer;

@RunWith(RobolectricTestRunner.class)
public class UpdateReminderTest {

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Robolectric gives each test a fresh application, so alarms seen here come only from the
     * current test.
     */
    private final ShadowAlarmManager alarms =
            shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));

    @Test
    public void newerVersionAtStartPostsReminder() throws Exception {
        try (FeedServer server = new FeedServer(FeedServer.SAMPLE_DATA).useAsProxy()) {
            Robolectric.buildActivity(MainActivity.class).setup();
            // The server stays open until the alarm appears, because scheduling happens after the
            // version is fetched in the background.
            Background.until(() -> alarms.peekNextScheduledAlarm() != null);
        }
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        // fireAlarm sends the alarm's intent; idle() lets the receiver run and post its
        // notification.
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(nm).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals("New Version Available", shadowOf(posted.get(0)).getContentTitle());
        assertEquals("Click to upgrade the current version", shadowOf(posted.get(0)).getContentText());
        assertEquals("market://details?id=com.braretix.history",
                shadowOf(posted.get(0).contentIntent).getSavedIntent().getDataString());
        // only the update reminder, alarm 100, opens the store page
        new ReminderReceiver().onReceive(app, new Intent().putExtra("title", "Reminder").putExtra("alarm_id", 5L));
        posted = shadowOf(nm).getAllNotifications();
        assertEquals("Reminder", shadowOf(posted.get(0)).getContentTitle());
        assertNull(shadowOf(posted.get(0).contentIntent).getSavedIntent().getData());
    }

    /** Only a number above 3 sets the alarm; "3", a non-number and a missing file set none. */
    @Test
    public void onlyNumberAboveThreeSetsAlarm() throws Exception {
        Path data = Files.createTempDirectory("version");
        // This is the path the version check is served from, inside a new temporary folder.
        Path file = data.resolve("android/version/com.softpulse.apn.setting.htm");
        Files.createDirectories(file.getParent());
        try (FeedServer server = new FeedServer(data).useAsProxy()) {
            for (String version : new String[] {"3", "abc", null}) {
                // Each case starts without the file. The null case leaves it absent, so the
                // request finds nothing.
                Files.deleteIfExists(file);
                if (version != null) Files.writeString(file, version);
                Robolectric.buildActivity(MainActivity.class).setup();
                // With no alarm to wait for, the test waits one second of wall time for the
                // background check before asserting that nothing was scheduled.
                long end = System.currentTimeMillis() + 1000;
                Background.until(() -> System.currentTimeMillis() > end);
                // The version is the failure message, so a failure names the case that set an
                // alarm.
                assertNull(version, alarms.peekNextScheduledAlarm());
            }
            // "12" is above 3. Since the earlier cases scheduled nothing, the first alarm to
            // appear can only come from this value.
            Files.writeString(file, "12");
            Robolectric.buildActivity(MainActivity.class).setup();
            Background.until(() -> alarms.peekNextScheduledAlarm() != null);
        }
    }
}
