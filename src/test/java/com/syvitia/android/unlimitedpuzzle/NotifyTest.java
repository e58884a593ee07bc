/*
 * Checks local notifications from scheduling to posting, and checks push messages.
 * NativeLocalNotify takes JSON with title, subTitle, content, id and time in seconds, and
 * schedules one alarm per id. fire() stands in for delivery: it fires the alarm, resolves the
 * started service through the package manager and runs that service, so the posted notification
 * can be inspected. Clearing cancels both pending alarms and shown notifications, after which an
 * id can be scheduled again. Push messages are checked by running MyFirebaseMessagingService
 * directly with title, body and ticket extras.
 */
package com.syvitia.android.unlimitedpuzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;

import com.syvitia.android.raidspuzzlesrpgquest.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.List;

/** Jobs 22 (local notifications) and 23 (push message). */
public class NotifyTest extends GameHarness {
    private static String notify(int id, int time) {
        // For example notify(3, 60) yields
        // {"title":"T","subTitle":"S","content":"C","id":3,"time":60}.
        return "{\"title\":\"T\",\"subTitle\":\"S\",\"content\":\"C\",\"id\":" + id + ",\"time\":" + time + "}";
    }

    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
    }

    private ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    /** Fires the alarm as Android does: its service intent is resolved and that service started. */
    private void fire(ShadowAlarmManager.ScheduledAlarm alarm) throws Exception {
        alarms().fireAlarm(alarm);
        // The fired alarm starts a service, which is recorded on the application's shadow.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // The service class is looked up from the manifest, so the test follows whichever service
        // the alarm intent resolves to.
        String name = activity.getPackageManager().resolveService(started, 0).serviceInfo.name;
        // Starts the service with flags 0 and startId 1, as the system would deliver it.
        Robolectric.buildService(Class.forName(name).asSubclass(Service.class), started).create().startCommand(0, 1);
    }

    @Test
    public void localNotifyFiresAlarmThatPostsNotification() throws Exception {
        long before = System.currentTimeMillis();
        activity.NativeLocalNotify(notify(3, 60));
        List<ShadowAlarmManager.ScheduledAlarm> scheduled = alarms().getScheduledAlarms();
        assertEquals(1, scheduled.size());
        long at = scheduled.get(0).getTriggerAtMs();
        // The trigger must be 60 seconds after the call; bounding it by the clock before and after
        // the call allows for timing jitter.
        assertTrue(at >= before + 60000 && at <= System.currentTimeMillis() + 60000);

        fire(scheduled.get(0));
        // The notification is posted under the JSON id, 3.
        Notification posted = notifications().getNotification(3);
        assertEquals("T", shadowOf(posted).getContentTitle());
        assertEquals("S", posted.extras.getCharSequence(Notification.EXTRA_SUB_TEXT));
        assertEquals("C", shadowOf(posted).getContentText());
        assertEquals(R.drawable.notification_icon, posted.getSmallIcon().getResId());
        assertEquals("puzzle channel", posted.getChannelId());
        assertEquals(UnityPlayerActivity.class.getName(),
                shadowOf(posted.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void queuedIdAndBadJsonAddNothing() {
        activity.NativeLocalNotify(notify(3, 60));
        // The same id with a different time is not queued a second time.
        activity.NativeLocalNotify(notify(3, 10));
        // JSON without an id schedules nothing.
        activity.NativeLocalNotify("{\"title\":\"T\",\"subTitle\":\"S\",\"content\":\"C\",\"time\":60}");
        assertEquals(1, alarms().getScheduledAlarms().size());
        activity.NativeLocalNotify(notify(4, 10));
        // A new id, 4, adds a second alarm.
        assertEquals(2, alarms().getScheduledAlarms().size());
    }

    @Test
    public void notificationsDisabledQueueNothing() {
        // With notifications disabled nothing is scheduled, and the same id is accepted once they
        // are enabled again.
        notifications().setNotificationsEnabled(false);
        activity.NativeLocalNotify(notify(5, 60));
        assertEquals(0, alarms().getScheduledAlarms().size());
        notifications().setNotificationsEnabled(true);
        activity.NativeLocalNotify(notify(5, 60));
        assertEquals(1, alarms().getScheduledAlarms().size());
    }

    @Test
    public void clearCancelsAlarmsAndShownNotifications() throws Exception {
        activity.NativeLocalNotify(notify(3, 60));
        activity.NativeLocalNotify(notify(4, 120));
        // Fires the first alarm, id 3; the id 4 alarm stays pending.
        fire(alarms().getScheduledAlarms().get(0));
        assertEquals(1, notifications().size());

        activity.NativeClearLocalNotify("x");
        // Runs any work the clear posted before the counts are read.
        idle();
        assertEquals(0, alarms().getScheduledAlarms().size());
        assertEquals(0, notifications().size());
        // After clearing, id 3 is accepted again, unlike the duplicate case, and the new content
        // C2 is the content posted.
        activity.NativeLocalNotify(notify(3, 60).replace("\"C\"", "\"C2\""));
        assertEquals(1, alarms().getScheduledAlarms().size());
        fire(alarms().getScheduledAlarms().get(0));
        assertEquals("C2", shadowOf(notifications().getNotification(3)).getContentText());
    }

    @Test
    public void pushMessagePostsNotificationWithAppTitleAndIcon() {
        Intent message = new Intent().putExtra("title", "Hi").putExtra("body", "Come back").putExtra("ticket", "t1");
        Robolectric.buildService(MyFirebaseMessagingService.class, message).create().startCommand(0, 1);
        Notification posted = notifications().getAllNotifications().get(0);
        // The title comes from the app_name string, not from the "title" extra, which is "Hi".
        assertEquals(activity.getString(R.string.app_name), shadowOf(posted).getContentTitle());
        assertEquals("Come back", shadowOf(posted).getContentText());
        assertEquals(R.drawable.notification_icon, posted.getSmallIcon().getResId());
    }
}
