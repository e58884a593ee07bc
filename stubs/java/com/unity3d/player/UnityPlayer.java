// Stand-in for Unity's player view (stubs/: the engine is not available here).
package com.unity3d.player;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.InputEvent;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {
    public UnityPlayer(Activity activity) {
        super(activity);
        setFocusable(true);
    }

    /** What the game would receive. */
    public static void UnitySendMessage(String obj, String method, String msg) {
        System.out.println("UnitySendMessage " + obj + "." + method + ": " + msg);
    }

    public void quit() {
    }

    public void pause() {
    }

    public void resume() {
    }

    public void start() {
    }

    public void stop() {
    }

    public void lowMemory() {
    }

    public void configurationChanged(Configuration config) {
    }

    public void windowFocusChanged(boolean hasFocus) {
    }

    /** Key and motion events: nothing is consumed here. */
    public boolean injectEvent(InputEvent event) {
        return false;
    }
}
