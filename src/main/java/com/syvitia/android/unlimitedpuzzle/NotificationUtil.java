/*
 * Turns NotifyObjects into alarms and alarms into notifications. notifyByAlarm serializes each
 * object into its alarm's data and remembers its type, notifyByAlarmByReceiver posts the
 * notification for an object, and clearAllNotifyMsg cancels the remembered alarms and every shown
 * notification. The type serves as alarm key, PendingIntent request code and notification id, so
 * each type has at most one notification showing.
 */
package com.syvitia.android.unlimitedpuzzle;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import java.io.IOException;
import java.io.Serializable;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Schedules local notifications with alarms; NotifyService posts them when the alarm fires.
 */
public class NotificationUtil {
    /**
     * Types that have an alarm set, so clearAllNotifyMsg can cancel them.
     */
    private static Set<Integer> alarmTypes = new HashSet<Integer>();

    /**
     * Sets one alarm per object, at its firstTime. The alarm carries the object under "KEY_NOTIFY".
     */
    public static void notifyByAlarm(Context context, Map<Integer, NotifyObject> notifyObjects) {
        // Only the map's values are used; its keys play no part.
        for (NotifyObject obj : notifyObjects.values()) {
            Map<String, Serializable> datas = new HashMap<String, Serializable>();
            try {
                // An object that fails to serialize is logged and skipped: the others still get
                // alarms, and its type is not recorded.
                datas.put("KEY_NOTIFY", NotifyObject.to(obj));
            } catch (IOException e) {
                Log.e("NotificationUtil", "notifyByAlarm: " + e);
                continue;
            }
            AlarmTimerUtil.setAlarmTimer(context, obj.type, obj.firstTime, NotificationMgr.TIMER_ACTION, datas);
            // The types live only in this static set, so clearAllNotifyMsg knows nothing of alarms
            // set before the process restarted.
            alarmTypes.add(obj.type);
        }
    }

    /**
     * Posts the notification on NotificationMgr.CHANNEL_ID; tapping it opens activityClass.
     */
    public static void notifyByAlarmByReceiver(Context context, NotifyObject obj) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // On Android 8 and later a channel must exist before posting. It is created once, with the
        // id also serving as its visible name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && manager.getNotificationChannel(NotificationMgr.CHANNEL_ID) == null) {
            manager.createNotificationChannel(new NotificationChannel(NotificationMgr.CHANNEL_ID,
                    NotificationMgr.CHANNEL_ID, NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent intent = new Intent(context, obj.activityClass);
        // Using the type as request code keeps the pending intents of different types apart;
        // recent Android versions require an explicit mutability flag such as FLAG_IMMUTABLE.
        PendingIntent contentIntent = PendingIntent.getActivity(context, obj.type, intent, PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, NotificationMgr.CHANNEL_ID)
                .setContentTitle(obj.title)
                .setSubText(obj.subText)
                .setContentText(obj.content)
                .setSmallIcon(obj.icon)
                .setContentIntent(contentIntent)
                .setAutoCancel(true);
        // Because the type is the id, a later notification of the same type replaces the one
        // showing.
        manager.notify(obj.type, builder.build());
    }

    /**
     * Cancels every alarm set here and the notifications already shown.
     */
    public static void clearAllNotifyMsg(Context context) {
        for (Integer type : alarmTypes) {
            AlarmTimerUtil.cancelAlarmTimer(context, NotificationMgr.TIMER_ACTION, type);
        }
        // The set is cleared after cancelling, so a later clear touches only alarms set since.
        alarmTypes.clear();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // cancelAll removes every notification the app shows, not only the ones posted here.
        manager.cancelAll();
    }
}
