/*
 * Drives the community bridge end to end. Init reports 301, and each later resume reports 302 with
 * a red-dot flag set from the unread notice count. The combat flag passes straight through to
 * WegamersSDK, and entering the community opens a view intent. pauseAndResume replays a trip to
 * the background through the host Instrumentation, so the activity's own resume path runs.
 */
package com.syvitia.android.unlimitedpuzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityThread;
import android.app.Instrumentation;
import android.content.Intent;

import com.syvitia.android.WegamersSDK;

import org.junit.Test;

import java.util.Collections;

/** Job 21: the community. */
public class CommunityTest extends GameHarness {
    private void pauseAndResume() {
        Instrumentation host = ActivityThread.currentActivityThread().getInstrumentation();
        host.callActivityOnPause(activity);
        host.callActivityOnResume(activity);
    }

    @Test
    public void communityInitsShowsRedDotAndOpens() throws Exception {
        // The unread count is set before init, so the first resume after init sees none.
        WegamersSDK.getInstance().setUnreadNotices(0);
        activity.NativeInitWeGamers("x");
        assertEquals(Collections.singletonList("301,1"), results());
        pauseAndResume();
        // With no unread notices, the red-dot payload is 0.
        assertEquals(Collections.singletonList("302,0"), results());

        activity.NativeSetInCombat("1");
        assertTrue(WegamersSDK.getInstance().isInComBat());
        activity.NativeSetInCombat("0");
        assertFalse(WegamersSDK.getInstance().isInComBat());

        activity.NativeEnterWeGamersCommunity("x");
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertTrue(opened.getDataString().contains("/community"));
    }

    @Test
    public void redDotOnlyAfterInitAndWithUnreadNotices() throws Exception {
        WegamersSDK.getInstance().setUnreadNotices(2);
        pauseAndResume();
        // Before init, a resume reports nothing, even with unread notices waiting.
        assertEquals(Collections.emptyList(), results());
        activity.NativeInitWeGamers("x");
        pauseAndResume();
        // With 2 unread notices the payload is 1, a flag rather than the count.
        assertEquals("302,1", result(302));
    }
}
