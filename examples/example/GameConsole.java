/*
 * Runs an interactive console over the app inside Robolectric. main hands Session to JUnit so that
 * the Robolectric runner builds the Android environment, and Session's single test reads commands
 * from stdin until input ends. Each command goes to call, answer, press or a clock advance, and
 * then settle drains the main looper, starts any services the app asked for and prints what newly
 * appeared. The counters and lastForResult carry state from one command to the next, so each
 * toast, dialog and notification is printed once and "result" answers the newest request a settle
 * has seen.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import com.syvitia.android.unlimitedpuzzle.UnityPlayerActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.List;

/**
 * The game's side, in short: starts the app under Robolectric, then reads lines from stdin.
 * "Method argument" calls that public method of UnityPlayerActivity; "result code key=value ..."
 * answers the last activity started for result; "wait seconds" lets that much time pass;
 * "press ok" / "press cancel" presses the positive / negative button of the newest dialog showing.
 */
public class GameConsole {

    /**
     * The exit status is 0 only when the session's test finished without failure; the stack trace
     * of any failure is printed first.
     */
    public static void main(String[] args) {
        Result result = new JUnitCore().run(Session.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Session {
        private UnityPlayerActivity activity;
        /**
         * This is the newest activity started for result, kept until a later settle sees a newer
         * one; answering does not clear it, so a second "result" goes to the same request.
         */
        private ShadowActivity.IntentForResult lastForResult;
        /**
         * These count the toasts, dialogs and notifications already printed; settle prints only
         * the entries past these counts.
         */
        private int toasts, notifications, dialogs;
        /** The time "wait" let pass; the app's alarms are set by the real clock. */
        private long waited;

        @Test
        public void run() throws Exception {
            // Registers an external storage directory before the activity is built, so one exists
            // when the activity's setup code runs.
            ShadowEnvironment.addExternalDir("sdcard");
            // setup() takes the activity through create, start and resume before the console reads
            // any input.
            activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
            // Settling once before reading input makes the output of startup come first.
            settle();
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
            String line;
            while ((line = in.readLine()) != null) {
                line = line.trim();
                if (line.isEmpty()) {
                    continue;
                }
                System.out.println("> " + line);
                // The line is split only at the first space, so everything after the command word,
                // spaces included, is one argument; a bare word gives a null argument.
                String[] parts = line.split(" ", 2);
                String arg = parts.length > 1 ? parts[1] : null;
                try {
                    if (parts[0].equals("wait")) {
                        // waited counts milliseconds, so "wait 90" adds 90000. A missing or
                        // non-numeric argument throws here, and the catch below prints it.
                        waited += Long.parseLong(arg) * 1000;
                        // Advancing the main looper's clock runs the messages posted with delays
                        // up to that point, such as the 500 ms delayed show in FBVideoAdUtils.
                        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(Long.parseLong(arg)));
                        fireDueAlarms();
                    } else if (parts[0].equals("result")) {
                        answer(arg);
                    } else if (parts[0].equals("press")) {
                        // Any word other than "ok", or no word at all, presses the negative
                        // button.
                        press("ok".equals(arg) ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE);
                    } else {
                        call(parts[0], arg);
                    }
                    settle();
                } catch (Throwable e) {
                    Throwable cause = e instanceof InvocationTargetException ? e.getCause() : e;
                    System.out.println("exception: " + cause);
                }
            }
        }

        /**
         * Takes the first public method, inherited ones included, that has the name and at most
         * one parameter; among overloads, the order of getMethods decides. A one-parameter method
         * always receives a String, either the argument or "" when none was given, so a method
         * that takes another type fails with an exception that run prints.
         */
        private void call(String name, String arg) throws Exception {
            for (Method method : UnityPlayerActivity.class.getMethods()) {
                if (method.getName().equals(name) && method.getParameterCount() <= 1) {
                    Object value = method.getParameterCount() == 0 ? method.invoke(activity)
                            : method.invoke(activity, arg == null ? "" : arg);
                    if (method.getReturnType() != void.class) {
                        System.out.println("return: " + value);
                    }
                    return;
                }
            }
            System.out.println("no such method: " + name);
        }

        /**
         * The first field is the result code and each later key=value field becomes a String
         * extra. "result -1 passport=x" sends code -1 with an Intent holding passport=x, while
         * "result 0" sends code 0 with null data. Splitting at the first '=' lets a value contain
         * '='.
         */
        private void answer(String arg) {
            String[] fields = arg.split(" ");
            Intent data = null;
            for (int i = 1; i < fields.length; i++) {
                String[] pair = fields[i].split("=", 2);
                data = data == null ? new Intent() : data;
                data.putExtra(pair[0], pair[1]);
            }
            // The arguments are parsed before this check, so a malformed line throws even when no
            // activity waits.
            if (lastForResult == null) {
                System.out.println("no activity waits for a result");
                return;
            }
            // The stored Intent of the request goes back with the result, so the activity sees the
            // request it started.
            shadowOf(activity).receiveResult(lastForResult.intent, Integer.parseInt(fields[0]), data);
        }

        /**
         * Walks the shown dialogs from the newest back, skipping dismissed ones and ones that are
         * not AlertDialogs, and clicks the chosen button of the first match.
         */
        private void press(int which) {
            List<Dialog> shown = ShadowDialog.getShownDialogs();
            for (int i = shown.size() - 1; i >= 0; i--) {
                if (shown.get(i).isShowing() && shown.get(i) instanceof AlertDialog) {
                    ((AlertDialog) shown.get(i)).getButton(which).performClick();
                    return;
                }
            }
            System.out.println("no dialog is showing");
        }

        /**
         * The app's alarms hold trigger times from the real clock, which "wait" does not move, so
         * an alarm is due once it falls at or before now plus all the time waited. An alarm set 60
         * s ahead stays pending after "wait 30" and fires after a further "wait 40", at 70000 ms
         * waited.
         */
        private void fireDueAlarms() {
            AlarmManager alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
            ShadowAlarmManager alarms = shadowOf(alarmManager);
            for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
                if (alarm.getTriggerAtMs() <= System.currentTimeMillis() + waited) {
                    System.out.println("alarm fired: " + shadowOf(alarm.operation).getSavedIntent().getAction());
                    // The effects of the fired alarm are drained by the settle that run calls
                    // after this command.
                    alarms.fireAlarm(alarm);
                }
            }
        }

        /** Runs the main looper and the code's own threads until nothing is left, then prints what came out. */
        private void settle() throws Exception {
            Application app = RuntimeEnvironment.getApplication();
            boolean working = true;
            // At most 100 rounds of about 50 ms each, roughly five seconds, so a thread that never
            // ends cannot hang the console. The loop ends on the first round that finds no worker
            // thread alive and no service to start.
            for (int round = 0; working && round < 100; round++) {
                // Checked before the looper runs: a worker's last post lands before it ends.
                working = workerThreadsAlive();
                // Runs everything due on the main looper, including what the workers posted before
                // the check above.
                shadowOf(Looper.getMainLooper()).idle();
                // Robolectric only records the services the app starts. They are created and run
                // here, one per round, and a further round follows because the service may post or
                // start more work.
                Intent service = shadowOf(app).getNextStartedService();
                if (service != null) {
                    startService(app, service);
                    working = true;
                }
                // The sleep gives worker threads time to finish or post before the next check.
                Thread.sleep(working ? 50 : 0);
            }
            Intent started;
            // Draining every recorded activity start means none is printed twice.
            while ((started = shadowOf(app).getNextStartedActivity()) != null) {
                System.out.println("activity started: " + started.getAction() + " " + started.getDataString());
            }
            // Robolectric hands out the newest first.
            ShadowActivity.IntentForResult forResult = shadowOf(activity).getNextStartedActivityForResult();
            if (forResult != null) {
                lastForResult = forResult;
                // The older requests are dropped so that the next settle does not mistake one of
                // them for a new one.
                while (shadowOf(activity).getNextStartedActivityForResult() != null) {
                    continue;
                }
            }
            // Only the latest toast's text is printed, even when several toasts appeared since the
            // last command.
            if (ShadowToast.shownToastCount() > toasts) {
                toasts = ShadowToast.shownToastCount();
                System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
            }
            List<Dialog> shown = ShadowDialog.getShownDialogs();
            // dialogs resumes where the previous settle stopped; dialogs that are not AlertDialogs
            // are counted but not printed.
            for (; dialogs < shown.size(); dialogs++) {
                if (shown.get(dialogs) instanceof AlertDialog) {
                    AlertDialog dialog = (AlertDialog) shown.get(dialogs);
                    System.out.println("dialog: " + shadowOf(dialog).getMessage() + " [" + buttonText(dialog,
                            DialogInterface.BUTTON_POSITIVE) + "] [" + buttonText(dialog, DialogInterface.BUTTON_NEGATIVE) + "]");
                }
            }
            NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
            List<Notification> posted = shadowOf(manager).getAllNotifications();
            for (; notifications < posted.size(); notifications++) {
                Notification n = posted.get(notifications);
                System.out.println("notification: " + shadowOf(n).getContentTitle() + " | "
                        + shadowOf(n).getContentText() + " (channel " + n.getChannelId() + ")");
            }
        }

        /**
         * A dialog with only one button, such as DialogTool's message dialog, shows "" for the
         * negative button.
         */
        private static CharSequence buttonText(AlertDialog dialog, int which) {
            return dialog.getButton(which) == null ? "" : dialog.getButton(which).getText();
        }

        /**
         * Resolves the Intent to a declared service through the package manager and builds it by
         * class name. create() and then startCommand(0, 1) run onCreate and onStartCommand with no
         * flags and start id 1.
         */
        private void startService(Application app, Intent intent) throws Exception {
            ResolveInfo info = app.getPackageManager().resolveService(intent, 0);
            if (info == null) {
                System.out.println("no service for " + intent);
                return;
            }
            Class<? extends Service> type = Class.forName(info.serviceInfo.name).asSubclass(Service.class);
            System.out.println("service started: " + type.getSimpleName());
            Robolectric.buildService(type, intent).create().startCommand(0, 1);
        }

        /**
         * Only threads with the default "Thread-" name count, so named threads never keep settle
         * waiting.
         */
        private static boolean workerThreadsAlive() {
            for (Thread thread : Thread.getAllStackTraces().keySet()) {
                if (thread.isAlive() && thread.getName().startsWith("Thread-")) {
                    return true;
                }
            }
            return false;
        }
    }
}
