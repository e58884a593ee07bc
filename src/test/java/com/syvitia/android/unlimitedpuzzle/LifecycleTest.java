/*
 * Drives the activity through the host Instrumentation and checks which calls reach the
 * UnityPlayer, read from its log tag. Its own cursor, separate from the harness's private one,
 * lets unity() return only the UnityPlayer entries logged since its last call. Key, touch and
 * joystick events are compared by event class only, because unity() strips each message's detail.
 * The last test also checks that a callback arriving after destroy, and a new activity started
 * afterwards, report nothing.
 */
package com.syvitia.android.unlimitedpuzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.ActivityThread;
import android.app.Instrumentation;
import android.content.ComponentCallbacks2;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.syvitia.sdk.push.IGGMessageMarker;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Jobs 31 (foreground) and 33 (lifecycle and input), as the host drives the activity. */
public class LifecycleTest extends GameHarness {
    /**
     * The host's Instrumentation runs each lifecycle callback as the framework would, not as a
     * plain method call.
     */
    private final Instrumentation host = ActivityThread.currentActivityThread().getInstrumentation();
    /**
     * Index of the next unread "UnityPlayer" log entry, used only by unity().
     */
    private int seen;

    /** The calls the UnityPlayer got since the last call, events by their class. */
    private List<String> unity() {
        List<String> calls = new ArrayList<String>();
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("UnityPlayer");
        for (; seen < logs.size(); seen++) {
            // Cuts everything from " {" on; for example "injectEvent KeyEvent { action=0 }"
            // becomes "injectEvent KeyEvent".
            calls.add(logs.get(seen).msg.replaceAll(" \\{.*", ""));
        }
        return calls;
    }

    /** The activity leaves the foreground as the test ends, so IsFront's static counts stay even. */
    @After
    public void leave() {
        // Only a resumed activity is paused, so a test that already paused it is not paused twice.
        if (activity.isResumed()) {
            host.callActivityOnPause(activity);
        }
    }

    @Test
    public void isFrontWhileResumed() {
        assertTrue(activity.IsFront());
        host.callActivityOnPause(activity);
        assertFalse(activity.IsFront());
        host.callActivityOnResume(activity);
        assertTrue(activity.IsFront());
    }

    @Test
    public void lifecycleKeysAndTouchReachUnity() {
        // Setup has already started and resumed the activity, so these two calls come first.
        assertEquals(Arrays.asList("start", "resume"), unity());
        host.callActivityOnPause(activity);
        host.callActivityOnStop(activity);
        host.callActivityOnRestart(activity);
        host.callActivityOnStart(activity);
        host.callActivityOnResume(activity);
        activity.onConfigurationChanged(new Configuration());
        activity.onWindowFocusChanged(true);
        // Restart logs nothing of its own; after stop the next entry is start.
        assertEquals(Arrays.asList("pause", "stop", "start", "resume", "configurationChanged",
                "windowFocusChanged true"), unity());

        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // The third event is a multi-character key event, and it still reaches Unity as a
        // KeyEvent.
        activity.dispatchKeyEvent(new KeyEvent(0, "abc", 0, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        MotionEvent stick = MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 1, 1, 0);
        stick.setSource(InputDevice.SOURCE_JOYSTICK);
        // A joystick move sent as a generic motion event is the fifth call to reach Unity.
        activity.dispatchGenericMotionEvent(stick);
        assertEquals(Arrays.asList("injectEvent KeyEvent", "injectEvent KeyEvent", "injectEvent KeyEvent",
                "injectEvent MotionEvent", "injectEvent MotionEvent"), unity());
    }

    @Test
    public void onlyLowMemoryAndCriticalTrimReachUnity() {
        unity();
        // These two trim levels are below the critical level, so neither one reaches Unity.
        activity.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW);
        activity.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN);
        assertEquals(Collections.emptyList(), unity());
        activity.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL);
        activity.onLowMemory();
        // Critical trim and onLowMemory each reach Unity as lowMemory.
        assertEquals(Arrays.asList("lowMemory", "lowMemory"), unity());
    }

    @Test
    public void newIntentIsKeptAndMarksPushMessage() {
        // The ticket extra identifies the push message that opened the activity.
        Intent opened = new Intent().putExtra(IGGMessageMarker.EXTRA_TICKET, "ticket-new-intent");
        host.callActivityOnNewIntent(activity, opened);
        // The new intent replaces the one the activity started with.
        assertSame(opened, activity.getIntent());
        assertTrue(IGGMessageMarker.isOpened("ticket-new-intent"));
    }

    @Test
    public void destroyQuitsUnityAndFreesPaymentFacebookAndCommunity() throws Exception {
        initAndLogin();
        activity.NativeInitWeGamers("x");
        activity.NativeBindThirdPartyAccount("5");
        results();
        // Binding and buying are both left pending, so destroy must release them.
        activity.NativeBuyItem("eyJwcm9kdWN0X2lkIjoiMTAwMSIsIm51bSI6MX0=");
        // Drains the Unity calls made so far, so only those from the teardown are compared.
        unity();
        host.callActivityOnPause(activity);
        host.callActivityOnStop(activity);
        host.callActivityOnDestroy(activity);
        // Destroy ends with quit, after pause and stop.
        assertEquals(Arrays.asList("pause", "stop", "quit"), unity());

        // Answering the pending bind after destroy, with -1 as RESULT_OK, must report nothing.
        answer(-1, new Intent().putExtra("user_id", "fb-destroy").putExtra("access_token", "token"));
        Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        // A fresh activity's setup must not bring back the freed payment, Facebook or community,
        // so no OnResult appears.
        assertEquals(Collections.emptyList(), results());
    }
}
