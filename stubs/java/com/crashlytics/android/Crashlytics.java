// Stand-in for Fabric Crashlytics (stubs/: the crash reporter is not available here).
package com.crashlytics.android;

public class Crashlytics {
    private static final Crashlytics INSTANCE = new Crashlytics();

    public static Crashlytics getInstance() {
        return INSTANCE;
    }

    /** The test crash. */
    public void crash() {
        throw new RuntimeException("Crashlytics test crash");
    }
}
