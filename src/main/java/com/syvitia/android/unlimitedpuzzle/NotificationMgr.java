/*
 * A lazily created singleton that schedules local notifications for the Activity given to Init,
 * keyed by an int type. AddNotify records one NotifyObject per type and hands the whole map to
 * NotificationUtil.notifyByAlarm on each call. ClearLocalNotify empties the map and asks
 * NotificationUtil to clear everything. Init must run before AddNotify or ClearLocalNotify, since
 * both use the stored Activity.
 */
package com.syvitia.android.unlimitedpuzzle;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.core.app.NotificationManagerCompat;

import com.syvitia.android.raidspuzzlesrpgquest.R;

import java.util.HashMap;
import java.util.Map;

public class NotificationMgr {

    public static String CHANNEL_ID = "puzzle channel";
    public static String TIMER_ACTION = "com.syvitia.android.unlimitedpuzzle.TIMER_ACTION";
    public static String TIMER_ACTION_REPEATING = "com.syvitia.android.unlimitedpuzzle.TIMER_ACTION_REPEATING";
    private static NotificationMgr _instance;
    private Activity _activity;

    /**
     * One entry per type; a type stays taken until ClearLocalNotify.
     */
    private Map<Integer, NotifyObject> notifyObjects = new HashMap<Integer, NotifyObject>();

    public NotificationMgr() {
    }


    public static NotificationMgr Instance() {
        if (_instance == null) {
            _instance = new NotificationMgr();
        }
        return _instance;
    }

    public Context getContext() {
        return _activity;
    }

    public void Init(Activity activity) {

        _activity = activity;
    }

    private boolean checkNotify() {
        boolean enable = NotificationManagerCompat.from(_activity).areNotificationsEnabled();
        if (!enable) {
            Log.e("NotificationMgr", "Notification not enabled!");
            return false;
        }
        return true;
    }

    public void AddNotify(final int type, final long duration, final String title, final String subText, final String content) {
        // Returns without recording anything when notifications are off, so the type is not
        // reserved and a later call may still add it.
        if (!checkNotify())
            return;
        // A duplicate type is ignored even with different text or duration.
        if (notifyObjects.containsKey(type)) {
            return;
        }

        NotifyObject notiObj = new NotifyObject();
        notiObj.title = title;
        notiObj.subText = subText;
        notiObj.content = content;
        // Duration is in seconds, so 60 gives firstTime = now + 60000 ms.
        notiObj.firstTime = System.currentTimeMillis() + duration * 1000;
        notiObj.type = type;
        notiObj.activityClass = _activity.getClass();
        notiObj.icon = R.drawable.notification_icon;

        notifyObjects.put(notiObj.type, notiObj);

        NotificationUtil.notifyByAlarm(_activity, notifyObjects);
    }

    public void ClearLocalNotify() {
        notifyObjects.clear();
        NotificationUtil.clearAllNotifyMsg(_activity);
    }
}
