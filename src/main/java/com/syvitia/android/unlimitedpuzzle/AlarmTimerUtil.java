/*
 * Schedules and cancels one-shot wake-ups that start a service in this app's package through
 * AlarmManager. Both methods build a PendingIntent from the same action, package and request id.
 * An alarm can therefore be cancelled only with the action and intentId it was set with, and its
 * extras take no part in that match.
 */
package com.syvitia.android.unlimitedpuzzle;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.io.Serializable;
import java.util.Map;

public class AlarmTimerUtil {
    /**
     * Starts a service at wall-clock time triggerTimerMills (epoch ms, RTC_WAKEUP). An existing
     * PendingIntent with the same id and action is reused, with its extras replaced by datas.
     */
    public static void setAlarmTimer(Context context, int intentId, long triggerTimerMills,
                                     String actionStr, Map<String, Serializable> datas) {
        Intent intent = new Intent();
        intent.setAction(actionStr);
        // Limiting the intent to this package keeps the started service within this app.
        intent.setPackage(context.getPackageName());
        // A null map schedules the alarm with no extras.
        if (datas != null) {
            for (String key : datas.keySet()) {
                intent.putExtra(key, datas.get(key));
            }
        }
        PendingIntent pendingIntent = PendingIntent.getService(context, intentId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            manager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerTimerMills,
                    pendingIntent); //Android6.0之后，强制让系统处于 doze 状态也能执行定时操作
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            manager.setAlarmClock(new AlarmManager.AlarmClockInfo(triggerTimerMills, pendingIntent),
                    pendingIntent); //Android5.0之后，使用闹钟方式
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            manager.setExact(AlarmManager.RTC_WAKEUP, triggerTimerMills, pendingIntent); //Android4.4之后，增加了精度控制
        } else {
            manager.set(AlarmManager.RTC_WAKEUP, triggerTimerMills, pendingIntent); //之前的版本使用的方案
        }
    }

    /**
     * Rebuilds the intent without extras. Extras are ignored when PendingIntents are matched, so
     * this still finds an alarm that setAlarmTimer created with the same action and intentId.
     */
    public static void cancelAlarmTimer(Context context, String actionStr, int intentId) {
        Intent intent = new Intent();
        intent.setAction(actionStr);
        intent.setPackage(context.getPackageName());
        // With flags 0, getService returns the matching PendingIntent or creates one; if none was
        // scheduled, cancel has nothing to remove.
        PendingIntent pendingIntent = PendingIntent.getService(context, intentId, intent, 0);
        AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        manager.cancel(pendingIntent);
    }
}
