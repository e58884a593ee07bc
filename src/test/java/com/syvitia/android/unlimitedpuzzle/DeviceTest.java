/*
 * Checks the OBB helpers and the notch height. The OBB name joins main, version 1 and the package,
 * the virtual path puts that name in the OBB dir, and CheckObb shows a toast only while the file
 * is missing. The notch height is taken from the top inset of a display cutout pushed through the
 * window's insets controller.
 */
package com.syvitia.android.unlimitedpuzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Insets;
import android.graphics.Rect;
import android.view.DisplayCutout;
import android.view.InsetsController;
import android.view.InsetsState;

import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** Jobs 30 (OBB) and 32 (notch height). */
public class DeviceTest extends GameHarness {
    @Test
    public void obbNamePathAndToastWhenMissing() throws Exception {
        // Registers external storage so getObbDir has a directory to return.
        ShadowEnvironment.addExternalDir("sdcard");
        assertEquals("main.1.com.syvitia.android.raidspuzzlesrpgquest.obb", activity.getObbFileName());
        File obb = new File(activity.getObbDir(), activity.getObbFileName());
        assertEquals(obb.getPath(), activity.getVirtualObbFileFullpath());

        activity.CheckObb();
        // The toast text is " no " followed by the full OBB path.
        assertEquals(" no " + obb.getPath(), ShadowToast.getTextOfLatestToast());
        assertTrue(obb.createNewFile());
        activity.CheckObb();
        // Once the file exists, the second check adds no toast, so the count stays at 1.
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void notchHeightIsTheCutoutsTopInset() throws Exception {
        // With no cutout, the height is 0.
        assertEquals(0, activity.GetChScrennHeight());
        InsetsController window = activity.getWindow().getDecorView().getViewRootImpl().getInsetsController();
        InsetsState state = new InsetsState(window.getState(), true);
        // A cutout with an 80 pixel top inset, whose bounding rect spans x 400 to 600 and y 0 to
        // 80.
        state.setDisplayCutout(new DisplayCutout(Insets.of(0, 80, 0, 0), null, new Rect(400, 0, 600, 80), null, null));
        window.onStateChanged(state);
        // The inset change reaches the activity through the looper, so it must run before the
        // height is read.
        idle();
        assertEquals(80, activity.GetChScrennHeight());
    }
}
