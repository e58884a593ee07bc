// Stand-in for the game SDK's push registration (stubs/: the real SDK is not available here).
package com.syvitia.sdk.push;

/** Records the IggId push messages are registered for (nothing is sent anywhere). */
public class IGGFCMPushNotification {
    private static final IGGFCMPushNotification INSTANCE = new IGGFCMPushNotification();
    private String iggId;

    public static IGGFCMPushNotification sharedInstance() {
        return INSTANCE;
    }

    public synchronized void initialize(String iggId) {
        this.iggId = iggId;
    }

    public synchronized void uninitialize() {
        iggId = null;
    }

    /** The IggId given to initialize, null when not initialised. */
    public synchronized String getIGGId() {
        return iggId;
    }
}
