// Stand-in for Google Mobile Ads' entry point (stubs/: the ads SDK is not available here).
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    /**
     * Empty in this stub, unlike Google Mobile Ads, which starts the SDK.
     */
    public static void initialize(Context context) {
    }
}
