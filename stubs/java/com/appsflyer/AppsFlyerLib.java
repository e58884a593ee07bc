// Stand-in for AppsFlyer's (4.x) tracker (stubs/: the AppsFlyer SDK is not available here).
// Keeps the customer user id and logs each tracked event; getTrackedEvents() lists their names.
package com.appsflyer;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AppsFlyerLib {
    private static final String TAG = "AppsFlyer";
    private static AppsFlyerLib instance;
    private final List<String> trackedEvents = new ArrayList<>();
    private String customerUserId;

    public static synchronized AppsFlyerLib getInstance() {
        if (instance == null) {
            instance = new AppsFlyerLib();
        }
        return instance;
    }

    /**
     * Ignores the key and the listener, so no conversion callback ever fires, unlike AppsFlyer's
     * init.
     */
    public AppsFlyerLib init(String devKey, AppsFlyerConversionListener listener, Context context) {
        Log.d(TAG, "init");
        return this;
    }

    public void setCustomerUserId(String id) {
        customerUserId = id;
    }

    public void startTracking(Application application) {
        Log.d(TAG, "startTracking, customer user id " + customerUserId);
    }

    public synchronized void trackEvent(Context context, String eventName, Map<String, Object> eventValues) {
        Log.d(TAG, "trackEvent " + eventName + " " + eventValues + ", customer user id " + customerUserId);
        // Keeps event names in memory only; AppsFlyer sends events to its servers.
        trackedEvents.add(eventName);
    }

    /** The names of the events tracked so far, oldest first. */
    public synchronized List<String> getTrackedEvents() {
        return new ArrayList<>(trackedEvents);
    }
}
