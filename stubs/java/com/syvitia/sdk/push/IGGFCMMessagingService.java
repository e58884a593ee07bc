// Stand-in for the game SDK's push messaging service (stubs/: the real SDK is not available here).
package com.syvitia.sdk.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** A message arrives as a start intent with the extras title, body and ticket. */
public class IGGFCMMessagingService extends Service {
    protected IGGPushMessageHandler getIGGPushMessageHandler() {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        IGGPushMessageHandler handler = getIGGPushMessageHandler();
        if (intent != null && handler != null) {
            handler.generateNotification(this, intent.getStringExtra("title"), intent.getStringExtra("body"),
                    intent.getStringExtra(IGGMessageMarker.EXTRA_TICKET), launcherActivity());
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    private Class<?> launcherActivity() {
        Intent launch = getPackageManager().getLaunchIntentForPackage(getPackageName());
        try {
            return launch == null || launch.getComponent() == null ? null : Class.forName(launch.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
