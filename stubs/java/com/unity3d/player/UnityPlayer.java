// Stand-in for Unity's player view (stubs/: the engine is not available here).
package com.unity3d.player;

import android.app.Activity;
import android.content.res.Configuration;
import android.util.Log;
import android.view.InputEvent;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {
    /** Each call the activity makes is logged under this tag (what a test observes). */
    private static final String TAG = "UnityPlayer";

    public UnityPlayer(Activity activity) {
        super(activity);
        setFocusable(true);
    }

    /** What the game would receive. */
    public static void UnitySendMessage(String obj, String method, String msg) {
        // Only printed here; Unity calls the named method on the named game object.
        System.out.println("UnitySendMessage " + obj + "." + method + ": " + msg);
    }

    public void quit() {
        Log.d(TAG, "quit");
    }

    public void pause() {
        Log.d(TAG, "pause");
    }

    public void resume() {
        Log.d(TAG, "resume");
    }

    public void start() {
        Log.d(TAG, "start");
    }

    public void stop() {
        Log.d(TAG, "stop");
    }

    public void lowMemory() {
        Log.d(TAG, "lowMemory");
    }

    public void configurationChanged(Configuration config) {
        Log.d(TAG, "configurationChanged");
    }

    public void windowFocusChanged(boolean hasFocus) {
        Log.d(TAG, "windowFocusChanged " + hasFocus);
    }

    /** Key and motion events: nothing is consumed here. */
    public boolean injectEvent(InputEvent event) {
        Log.d(TAG, "injectEvent " + event);
        // Always false here; Unity passes the event to the engine.
        return false;
    }
}
