// Stand-in for the WeGamers community SDK (stubs/: the WeGamers SDK is not available here).
// Init completes (posted); the red-dot listener hears whether notices are unread (none unless a test
// sets some; opening the community reads them); startBrowser opens the community URL; onDestroy lets go of
// the listener.
package com.syvitia.android;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.syvitia.android.core.model.WeGamersSDKParams;
import com.syvitia.sdk.IGGURLBundle;

public class WegamersSDK {
    public interface WGSDKInitListener {
        void onInitComplete();

        void onShowEntrance(boolean show);
    }

    public interface WGMsgReddotListener {
        void onMsgReddot(boolean isNotice);
    }

    private static WegamersSDK instance;
    private final Handler main = new Handler(Looper.getMainLooper());
    private WeGamersSDKParams params = new WeGamersSDKParams();
    private WGMsgReddotListener reddotListener;
    private int unreadNotices;
    private boolean inComBat;

    public static synchronized WegamersSDK getInstance() {
        if (instance == null) {
            instance = new WegamersSDK();
        }
        return instance;
    }

    public void setSdkParams(WeGamersSDKParams params) {
        this.params = params;
    }

    public void initialize(Activity activity, final WGSDKInitListener listener) {
        main.post(() -> {
            listener.onInitComplete();
            listener.onShowEntrance(true);
        });
    }

    public void setWGMsgReddotListener(WGMsgReddotListener listener) {
        reddotListener = listener;
    }

    /** For tests: how many notices wait unread. */
    public void setUnreadNotices(int count) {
        unreadNotices = count;
    }

    public void checkNewNoticeMessage(Activity activity) {
        final boolean unread = unreadNotices > 0;
        main.post(() -> {
            if (reddotListener != null) {
                reddotListener.onMsgReddot(unread);
            }
        });
    }

    public void onResume() {
    }

    public void onPause() {
    }

    /** Lets go of the red-dot listener: after this nobody hears about notices. */
    public void onDestroy() {
        reddotListener = null;
    }

    public void setInComBat(boolean inComBat) {
        this.inComBat = inComBat;
    }

    public boolean isInComBat() {
        return inComBat;
    }

    public void startBrowser(Activity activity) {
        String url = IGGURLBundle.serverBase() + "/community?sdk_id="
                + Uri.encode(params.getSdkId()) + "&account_id=" + Uri.encode(params.getGameAccountId());
        unreadNotices = 0;
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
