/*
 * Starts UnityPlayerActivity through Robolectric from the manifest, on its own runner and without
 * the shared harness, so no singletons are reset first. It checks what a cold start leaves in
 * place: MainApp as the application singleton, the UnityPlayer as the first content view, the
 * storage permission request, the notification context, the start of AppsFlyer tracking, and the
 * foreground state.
 */
package com.syvitia.android.unlimitedpuzzle;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void appStartsFromItsManifest() {
        UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();

        assertTrue(RuntimeEnvironment.getApplication() instanceof MainApp);
        assertSame(MainApp.Instance(), activity.getApplication());
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof UnityPlayer);
        assertSame(activity.mUnityPlayer, content.getChildAt(0));
        // The request must name exactly these two permissions, in this order.
        assertArrayEquals(new String[]{"android.permission.READ_EXTERNAL_STORAGE",
                        "android.permission.WRITE_EXTERNAL_STORAGE"},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        assertSame(activity, NotificationMgr.Instance().getContext());
        // The second AppsFlyer log entry, index 1, must be the start of tracking with the game id
        // as the customer user id.
        assertEquals("startTracking, customer user id {\"g_id\":\"YOUR_GAME_ID\"}",
                ShadowLog.getLogsForTag("AppsFlyer").get(1).msg);
        assertTrue(activity.IsFront());
    }
}
