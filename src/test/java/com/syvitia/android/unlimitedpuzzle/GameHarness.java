/*
 * Resets every manager singleton by nulling its static _instance field before the activity is
 * built, so no state carries over between tests in one JVM. Results are read through a cursor over
 * the "Main Activity" log, so each results() call returns only the OnResult messages logged since
 * the previous call. result(), answer() and initAndLogin() all build on idle() and results(), so
 * every call to one of them also uses up any pending messages.
 */
package com.syvitia.android.unlimitedpuzzle;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app as Android does and plays the game's side: calls the activity's public methods,
 * runs the main looper, and reads the OnResult messages that UnityPlayerActivity.UnityMessage logs.
 * Each test class runs in its own JVM (surefire), and the managers are built anew for each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameHarness {
    /**
     * Each class listed must declare a static _instance field, otherwise getDeclaredField throws
     * and every test fails during setup.
     */
    private static final Class<?>[] MANAGERS = {IggSdkManager.class, GoogleSdkManager.class,
            IggAccountManager.class, FacebookManager.class, IggAgreements.class, ComplianceManager.class,
            NotificationMgr.class, AFHelp.class, WeGamerManager.class, GGRewardedAdUtils.class,
            FBVideoAdUtils.class, Translator.class};
    protected UnityPlayerActivity activity;
    /**
     * Index of the next unread "Main Activity" log entry, shared by results() and all that use it.
     */
    private int seen;

    @Before
    public void startApp() throws Exception {
        for (Class<?> manager : MANAGERS) {
            Field field = manager.getDeclaredField("_instance");
            field.setAccessible(true);
            // The target object is null because the field is static.
            field.set(null, null);
        }
        // The reset must come before the build, so everything the activity touches during setup
        // starts with empty singletons.
        activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
    }

    /** Runs the main looper and the code's own worker threads until nothing is left. */
    protected void idle() throws InterruptedException {
        boolean working = true;
        // At most 100 rounds with at most 20 ms of sleep each, about two seconds, so a thread that
        // never ends cannot hang the test.
        for (int round = 0; working && round < 100; round++) {
            working = false;
            for (Thread thread : Thread.getAllStackTraces().keySet()) {
                // Only threads with the default "Thread-" name count as workers; a thread named
                // otherwise is not waited for.
                working |= thread.isAlive() && thread.getName().startsWith("Thread-");
            }
            // A worker's last post lands before it ends, so the looper runs once more after that.
            shadowOf(Looper.getMainLooper()).idle();
            // Once no worker is alive, the loop ends after this round, with no sleep.
            Thread.sleep(working ? 20 : 0);
        }
    }

    /** The OnResult messages ("code,payload") sent since the last call. */
    protected List<String> results() throws InterruptedException {
        idle();
        List<String> messages = new ArrayList<String>();
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Main Activity");
        // The cursor moves past every log entry, not just the OnResult ones, so other messages are
        // skipped once and never scanned again.
        for (; seen < logs.size(); seen++) {
            String msg = logs.get(seen).msg;
            if (msg.startsWith("UnityMessage OnResult ")) {
                messages.add(msg.substring("UnityMessage OnResult ".length()));
            }
        }
        return messages;
    }

    /** The one message with this code sent since the last call to results(), or null. */
    protected String result(int code) throws InterruptedException {
        String found = null;
        for (String message : results()) {
            // The comma keeps code 3 from matching "30,..."; when several messages match, the last
            // one wins, and the rest are used up anyway.
            if (message.startsWith(code + ",")) {
                found = message;
            }
        }
        return found;
    }

    /** Answers the last activity started for result, as its user would. */
    protected void answer(int resultCode, Intent data) throws InterruptedException {
        idle();
        // Robolectric hands out the newest first.
        ShadowActivity.IntentForResult last = shadowOf(activity).getNextStartedActivityForResult();
        // Drains the older queued entries so that a later answer() sees only activities started
        // after this one.
        while (shadowOf(activity).getNextStartedActivityForResult() != null) {
            continue;
        }
        shadowOf(activity).receiveResult(last.intent, resultCode, data);
        idle();
    }

    /** NativeInitSDK and NativeLogin as the game starts; returns the IggId logged in. */
    protected String initAndLogin() throws InterruptedException {
        activity.NativeInitSDK("default");
        idle();
        activity.NativeLogin("");
        String login = result(3);
        // The first payload field is the IggId; for example "3,42" gives "42". If no code 3
        // arrived, login is null and this throws NullPointerException.
        return login.split(",")[1];
    }
}
