/*
 * A push service that gives the SDK a message handler which titles notifications with the app name
 * and logs each title before deferring to the default notification building. It also sets a fixed
 * drawable as the icon.
 */
package com.syvitia.android.unlimitedpuzzle;

import android.content.Context;
import android.util.Log;

import com.syvitia.common.lib.R;
import com.syvitia.sdk.push.IGGFCMMessagingService;
import com.syvitia.sdk.push.IGGPushMessageHandler;

public class MyFirebaseMessagingService extends IGGFCMMessagingService {

    private static final String TAG = "MyFirebaseMsgService";

    @Override
    protected IGGPushMessageHandler getIGGPushMessageHandler() {

        return new IGGPushMessageHandler(MyFirebaseMessagingService.this.getApplicationContext()) {

            @Override
            protected String notificationTitle() {
                // Always the app_name string from the com.syvitia.common.lib resources.
                return MyFirebaseMessagingService.this.getApplicationContext().getString(R.string.app_name);
            }

            @Override
            protected boolean generateNotification(Context ctx, String msgTitle, String msgBody, String msgTicket, Class<?> cls) {
                Log.d("FirebaseMessage", "generateNotification " + msgTitle);

                // Returns the parent's result unchanged; the override only adds the log line.
                return super.generateNotification(ctx, msgTitle, msgBody, msgTicket, cls);
            }

            @Override
            protected int notificationIcon() {
                // Taken from a different package's R than the title string.
                return com.syvitia.android.raidspuzzlesrpgquest.R.drawable.notification_icon;
            }
        };
    }

}
