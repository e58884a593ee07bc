// Stand-in for the game SDK's app rating entry point (stubs/: the real SDK is not available here).
package com.syvitia.sdk.apprating;

import android.os.Handler;
import android.os.Looper;

import com.syvitia.sdk.error.IGGException;

/** The distributor store is the app store the package is listed in (market:// links). */
public class IGGAppRating {
    public void getDefaultDistributorAppStore(IGGAppRatingListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onFinish(IGGException.none(), new IGGDistributorAppStore()));
    }

    public interface IGGAppRatingListener {
        void onFinish(IGGException exception, IGGDistributorAppStore store);
    }
}
