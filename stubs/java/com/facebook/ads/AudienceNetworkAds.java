// Stand-in for Facebook Audience Network's entry point (stubs/: the Facebook SDK is not available here).
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    /**
     * Does nothing, where Facebook's initializes the SDK.
     */
    public static void initialize(Context context) {
    }
}
