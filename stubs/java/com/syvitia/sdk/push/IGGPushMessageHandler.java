// Stand-in for the game SDK's push message handler (stubs/: the real SDK is not available here).
package com.syvitia.sdk.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

/** Builds and posts the notification of a push message; the app gives its title and icon. */
public abstract class IGGPushMessageHandler {
    public static final String CHANNEL_ID = "push_messages";
    private static int nextId = 1;

    protected final Context context;

    public IGGPushMessageHandler(Context context) {
        this.context = context;
    }

    protected abstract String notificationTitle();

    protected abstract int notificationIcon();

    /** Posts the message; tapping it opens cls (else the launcher activity) with the ticket extra. */
    protected boolean generateNotification(Context ctx, String msgTitle, String msgBody, String msgTicket, Class<?> cls) {
        NotificationManager manager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Messages", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(ctx, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(ctx);
        }
        String title = notificationTitle();
        builder.setSmallIcon(notificationIcon())
                .setContentTitle(title == null || title.isEmpty() ? msgTitle : title)
                .setContentText(msgBody)
                .setAutoCancel(true);
        Intent open = cls != null ? new Intent(ctx, cls) : ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
        int id;
        synchronized (IGGPushMessageHandler.class) {
            id = nextId++;
        }
        if (open != null) {
            open.putExtra(IGGMessageMarker.EXTRA_TICKET, msgTicket);
            builder.setContentIntent(PendingIntent.getActivity(ctx, id, open, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        manager.notify(id, builder.build());
        return true;
    }
}
