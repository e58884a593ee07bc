/*
 * Reads the top display cutout inset of the activity's window, giving 0 in every case where the
 * inset cannot be known.
 */
package com.syvitia.android.unlimitedpuzzle;

import android.app.Activity;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.WindowInsets;

/**
 * Height of the notch (display cutout) at the top of the screen.
 */
public class HasNotChScrennHelp {

    /**
     * The cutout's safe top inset in px; 0 without a cutout or before Android 9.
     */
    public static int GetChScrennHeigh(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return 0;
        }
        // getRootWindowInsets returns null while the decor view is not attached to a window, and 0
        // is returned in that case.
        WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
        if (insets == null) {
            return 0;
        }
        DisplayCutout cutout = insets.getDisplayCutout();
        return cutout == null ? 0 : cutout.getSafeInsetTop();
    }
}
