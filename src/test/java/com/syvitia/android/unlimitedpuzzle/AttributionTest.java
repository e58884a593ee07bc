/*
 * Checks attribution event tracking by counting the events recorded in AppsFlyerLib's tracked
 * list, and checks that the test crash hook throws. Each count is compared with a value taken just
 * before the calls, so events tracked earlier, during login or otherwise, do not affect the
 * result.
 */
package com.syvitia.android.unlimitedpuzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.appsflyer.AppsFlyerLib;

import org.junit.Test;

import java.util.Collections;

/** Jobs 27 (attribution events) and 28 (test crash). */
public class AttributionTest extends GameHarness {
    /**
     * Counts every occurrence of the event, so duplicates each count once.
     */
    private static int tracked(String event) {
        return Collections.frequency(AppsFlyerLib.getInstance().getTrackedEvents(), event);
    }

    @Test
    public void signUpTrackedOncePerInstall() throws Exception {
        String iggId = initAndLogin();
        int before = tracked("SIGN_UP");
        activity.AF_SignUp(iggId);
        assertEquals(before + 1, tracked("SIGN_UP"));
        // A second sign-up with the same id leaves the count unchanged.
        activity.AF_SignUp(iggId);
        assertEquals(before + 1, tracked("SIGN_UP"));
    }

    @Test
    public void eachEventTrackedAndBadJsonTracksNothing() throws Exception {
        initAndLogin();
        int before = tracked("level_up");
        activity.AF_UpEvent("{\"strevent\":\"level_up\",\"data\":\"123\"}");
        activity.AF_UpEvent("{\"strevent\":\"level_up\",\"data\":\"123\"}");
        activity.AF_UpEvent("{\"strevent\":\"level_up\"}");
        activity.AF_UpEvent("level_up");
        // Only the two complete JSON calls count: the call without data and the plain string track
        // nothing.
        assertEquals(before + 2, tracked("level_up"));
    }

    @Test
    public void testCrashRaisesTheReportersCrash() {
        // No login is needed; the call must throw a RuntimeException.
        assertThrows(RuntimeException.class, () -> activity.TestCrash("x"));
    }
}
