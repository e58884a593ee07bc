/*
 * Drives the rewarded ad bridges as the game would and checks the result codes reported back
 * through OnResult. Google ad results carry the slot argument as payload and arrive as soon as the
 * looper is idle. Facebook video results arrive only after the main looper's clock moves on by a
 * second, and they carry an empty payload.
 */
package com.syvitia.android.unlimitedpuzzle;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

/** Jobs 25 (Google rewarded ad) and 26 (Facebook rewarded video). */
public class AdsTest extends GameHarness {
    @Test
    public void googleAdLoadsAndShows() throws Exception {
        // Loading slot "0" must report only code 201, with that slot as its payload.
        activity.LoadGGVideo("0");
        assertEquals(Collections.singletonList("201,0"), results());
        activity.ShowGGVideo("0");
        // The assertion fixes both the four codes of one show and their exact order.
        assertEquals(Arrays.asList("40005,0", "40001,0", "202,0", "40003,0"), results());
    }

    @Test
    public void googleShowWithoutLoadedAdReportsError() throws Exception {
        // Nothing has been loaded for slot "1" yet, so showing it can only report 40004.
        activity.ShowGGVideo("1");
        assertEquals(Collections.singletonList("40004,1"), results());
        activity.LoadGGVideo("1");
        results();
        activity.ShowGGVideo("1");
        results();
        // One load serves one show: the second show after a single load reports 40004 again.
        activity.ShowGGVideo("1");
        assertEquals(Collections.singletonList("40004,1"), results());
    }

    @Test
    public void facebookVideoShowsAfterDelay() throws Exception {
        activity.LoadFBVide("x");
        activity.ShowFBVideo("x");
        // The show is delayed, so nothing is reported until the looper's clock advances.
        assertEquals(Collections.emptyList(), results());
        // Moving the main looper's clock on by one second runs the delayed show and its callbacks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(Arrays.asList("30001,", "30003,"), results());
    }

    @Test
    public void facebookShowWithoutLoadedVideoReportsError() throws Exception {
        activity.ShowFBVideo("x");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(Collections.singletonList("30004,"), results());
    }
}
