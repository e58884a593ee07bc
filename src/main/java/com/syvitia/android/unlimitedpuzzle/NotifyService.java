/*
 * Accepts a serialized NotifyObject in the "KEY_NOTIFY" string extra, decodes it with
 * NotifyObject.from and passes it to NotificationUtil.notifyByAlarmByReceiver. Binding is not
 * supported.
 */
package com.syvitia.android.unlimitedpuzzle;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.io.IOException;

public class NotifyService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The intent is null when the system restarts the service without one, so nothing is
        // decoded in that case.
        if(intent==null) return super.onStartCommand(null,flags,startId);

        String notifyStr=intent.getStringExtra("KEY_NOTIFY");
        if(notifyStr==null || notifyStr.trim().length()==0) return super.onStartCommand(intent,flags,startId);

        try {
            NotifyObject notifyObject=NotifyObject.from(notifyStr);
            NotificationUtil.notifyByAlarmByReceiver(this,notifyObject);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return super.onStartCommand(intent,flags,startId);
    }
}
