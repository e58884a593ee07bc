// Stand-in for the WeGamers SDK's utilities (stubs/: the WeGamers SDK is not available here).
package com.syvitia.android.util;

import android.os.Build;

public class WeGamersUtil {
    public static String getSystemModel() {
        return Build.MODEL;
    }
}
