/*
 * Drives UnityPlayerActivity's Native* entry points and checks the game messages they produce,
 * each a "code,payload" string. Sign-in screens are answered through answer with a result code and
 * an Intent holding the account. Dialogs arrive as callback 5, whose payload is a DialogInfo in
 * Base64 JSON, and are answered through NativeDialogConfirm with "0" or "1". The private helpers
 * chain these steps, so each test reads as a series of inits, binds, switches and confirms whose
 * messages are compared.
 */
package com.syvitia.android.unlimitedpuzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Looper;
import android.util.Base64;

import com.google.gson.Gson;
import com.syvitia.sdk.IGGSDK;
import com.syvitia.sdk.account.AccountRegistry;
import com.syvitia.sdk.account.IGGSession;
import com.syvitia.sdk.push.IGGFCMPushNotification;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/** Jobs 2, 5-10 and 34: init, login, load user, bind, switch, dialogs and sign-in results. */
public class AccountJobsTest extends GameHarness {
    private static final int OK = Activity.RESULT_OK, CANCELED = Activity.RESULT_CANCELED;

    /**
     * These three helpers build the data Intent a sign-in screen returns: the account name for
     * Google, the user id and access token for Facebook, and the name for a passport.
     */
    private static Intent google(String email) {
        return new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, email);
    }

    private static Intent facebook(String user, String token) {
        return new Intent().putExtra("user_id", user).putExtra("access_token", token);
    }

    private static Intent passport(String name) {
        return new Intent().putExtra("passport", name);
    }

    private static String find(List<String> messages, int code) {
        for (String message : messages) {
            // The comma in the prefix keeps code 1 from matching "10,..." or "14,...". The first
            // match is returned, or null when there is none.
            if (message.startsWith(code + ",")) {
                return message;
            }
        }
        return null;
    }

    /** The action of the one dialog (callback 5) among the messages. */
    private static int dialogAction(List<String> messages) {
        // substring(2) skips a one-digit code and its comma, "5,"; the rest is the Base64 text of
        // a JSON DialogInfo, of which only action is read.
        String payload = find(messages, 5).substring(2);
        return new Gson().fromJson(new String(Base64.decode(payload, Base64.DEFAULT)), DialogInfo.class).action;
    }

    private String bind(String type, int resultCode, Intent data) throws InterruptedException {
        activity.NativeBindThirdPartyAccount(type);
        answer(resultCode, data);
        // Joining with spaces yields one string, so a single-message result compares with one
        // expected line, and split(" ") turns it back into a list.
        return String.join(" ", results());
    }

    private List<String> switchTo(String args, int resultCode, Intent data) throws InterruptedException {
        activity.NativeSwitchThirdPartyAccount(args);
        answer(resultCode, data);
        return results();
    }

    private String confirm(String code) throws InterruptedException {
        activity.NativeDialogConfirm(code);
        return String.join(" ", results());
    }

    /** Switches to a new account made for an unbound sign-in; returns its IggId. */
    private String newAccount(String args, Intent data) throws InterruptedException {
        switchTo(args, OK, data);
        // Confirming with "0" accepts the new-account dialog. The first message is
        // "14,<IggId>,...", so field 1 of the joined text is the IggId.
        return confirm("0").split(",")[1];
    }

    private String guestId() throws InterruptedException {
        activity.NativeSwitchThirdPartyAccount("1,1");
        // "1,1" switches to the guest without a dialog, and field 1 of the login message is the
        // IggId.
        return result(14).split(",")[1];
    }

    @Test
    public void initSdkSendsGameIdConfigAutoLoginAndCommunity() throws Exception {
        activity.NativeInitSDK("default");
        List<String> out = results();

        // The first message carries element 0 of the default row, the game id.
        assertEquals("1," + IGGLanguageIni.GetLanguage("default")[0], out.get(0));
        // Code 18's payload is a number followed by Base64 text.
        assertTrue(find(out, 18).matches("18,\\d+,[A-Za-z0-9+/=]+"));
        assertTrue(out.contains("6," + IGGSession.currentSession.getIGGId()));
        assertTrue(out.contains("301,1"));
        // While online, no network toast appears even past the 2.5 s mark.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void initSdkOfflineShowsToastAfterTwoAndAHalfSeconds() throws Exception {
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
        activity.NativeInitSDK("default");
        idle();
        // Waiting 2400 ms and then 100 ms more brackets the toast at 2500 ms: none before, and the
        // message after.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2400));
        assertEquals(0, ShadowToast.shownToastCount());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("Network disconnected", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loginSendsSessionThenPaymentItemsAndRegistersPush() throws Exception {
        activity.NativeInitSDK("default");
        results();
        activity.NativeLogin("");
        List<String> out = results();

        IGGSession session = IGGSession.currentSession;
        // Login sends 6 with the IggId first, then 3 with IggId, access key and the login type's
        // ordinal; code 103 follows, and the push notifier gets the same IggId.
        assertEquals("6," + session.getIGGId(), out.get(0));
        assertEquals("3," + session.getIGGId() + "," + session.getAccesskey() + "," + session.getLoginType().ordinal(),
                out.get(1));
        assertTrue(find(out, 103) != null);
        assertEquals(session.getIGGId(), IGGFCMPushNotification.sharedInstance().getIGGId());
    }

    @Test
    public void expiredSessionIsReportedAndLoadUserThenFails() throws Exception {
        initAndLogin();
        String iggId = guestId();
        AccountRegistry.expireCurrentSession();
        // Expiry is reported at once as code 7 with the IggId and 1; a later NativeLoadUser
        // answers 9 with "E" followed by the registry's no-session code.
        assertEquals("7," + iggId + ",1", result(7));

        activity.NativeLoadUser("");
        assertEquals("9,E" + AccountRegistry.CODE_NO_SESSION, result(9));
    }

    @Test
    public void serverFailDropsSessionAndLogsInAgain() throws Exception {
        String iggId = initAndLogin();
        // A server failure logs the same IggId in again, with 6 and then 3.
        activity.NativeOnLoginServerFail("");
        List<String> out = results();

        assertEquals("6," + iggId, out.get(0));
        assertTrue(out.get(1).startsWith("3," + iggId + ","));
    }

    @Test
    public void loadUserListsEveryBindingThenRealNameState() throws Exception {
        initAndLogin();
        String iggId = guestId();
        String bound = bind("2", OK, google("lena@example.com"));
        // The token is the last comma field of the bind message and is reused in the load-user
        // expectation below.
        String token = bound.substring(bound.lastIndexOf(',') + 1);
        assertEquals("10,2,len*@example.com," + token, bound);
        bind("5", OK, facebook("fb-lena", "fbtok-lena"));
        // In the passport bind message "10,13,<name>,<key>", field 3 is the key.
        String key = bind("13", OK, passport("lena")).split(",")[3];
        activity.NativeLoadUser("");

        // The 8 message lists each binding as type|name|token, joined by commas, with the guest
        // first using the device model as its name; 401,1 follows.
        assertEquals(List.of("8," + iggId + ",1|" + Build.MODEL + "|1,2|len*@example.com|" + token
                + ",5|fb-lena|fbtok-lena,13|lena|" + key, "401,1"), results());
    }

    @Test
    public void bindGoogleRefusedWhenBoundElsewhereOrCancelled() throws Exception {
        initAndLogin();
        newAccount("5,0", facebook("fb-gina", "fbtok-gina"));
        assertTrue(bind("2", OK, google("gina@example.com")).startsWith("10,2,gin*@example.com,"));
        newAccount("5,0", facebook("fb-gina2", "fbtok-gina2"));

        // With the Google account already bound to another account, the bind shows dialog action 0
        // and ends with 11 and an empty payload.
        List<String> out = List.of(bind("2", OK, google("gina@example.com")).split(" "));
        assertEquals(0, dialogAction(out));
        assertEquals("11,", out.get(out.size() - 1));
        // A cancelled sign-in fails the bind with "11," alone.
        assertEquals("11,", bind("2", CANCELED, null));

        // the consent screen came back without an account: no token, so the bind fails
        activity.NativeBindThirdPartyAccount("2");
        activity.onActivityResult(1001, OK, new Intent());
        assertEquals(List.of("11,"), results());
    }

    @Test
    public void bindFacebookAndPassportOrFailEach() throws Exception {
        initAndLogin();
        newAccount("2,0", google("hugo@example.com"));
        assertEquals("10,5,fb-hugo,fbtok-hugo", bind("5", OK, facebook("fb-hugo", "fbtok-hugo")));
        assertEquals("11,", bind("5", CANCELED, null));
        assertTrue(bind("13", OK, passport("hugo")).matches("10,13,hugo,\\w+"));
        assertEquals("11,", bind("13", CANCELED, null));
        newAccount("2,0", google("ivy@example.com"));

        // Binding the same Facebook user id and passport name from another account gives dialog
        // action 0 and then 11 in each case.
        String[] refused = {bind("5", OK, facebook("fb-hugo", "fbtok-hugo2")), bind("13", OK, passport("hugo"))};
        for (String messages : refused) {
            List<String> out = List.of(messages.split(" "));
            assertEquals(0, dialogAction(out));
            assertEquals("11,", out.get(out.size() - 1));
        }
    }

    @Test
    public void switchToGuestLogsInDirectlyOrAfterConfirm() throws Exception {
        initAndLogin();
        activity.NativeSwitchThirdPartyAccount("1,1");
        String login = result(14);
        // "1,1" logs straight into the guest, sending 14 with the IggId, type 1, the device model
        // and 1.
        assertTrue(login.matches("14,\\d+,1," + Build.MODEL + ",1"));

        activity.NativeSwitchThirdPartyAccount("1,0");
        // "1,0" first asks with dialog action 10; confirming "1" sends nothing, and "0" gives the
        // same login message.
        assertEquals(10, dialogAction(results()));
        assertEquals("", confirm("1"));
        assertEquals(login, confirm("0"));
    }

    @Test
    public void guestOfNewDeviceIsCreatedAfterConfirm() throws Exception {
        String oldId = initAndLogin();
        IGGSDK.IGGDeviceIdInfo device = IGGSDK.sharedInstance().getDeviceRegisterId();
        String uuid = device.uuid;
        // A changed device uuid makes the guest unknown, so dialog action 9 appears; the uuid is
        // restored in finally because the object belongs to the SDK's shared instance.
        device.uuid = "another-device";
        try {
            activity.NativeSwitchThirdPartyAccount("1,0");
            assertEquals(9, dialogAction(results()));
            activity.NativeDialogConfirm("0");
            List<String> out = results();
            // The new account's first message is 6 with its IggId, then 3 with that id, a key and
            // type 1.
            String newId = out.get(0).substring(2);
            assertNotEquals(oldId, newId);
            assertTrue(out.get(1).matches("3," + newId + ",\\w+,1"));
        } finally {
            device.uuid = uuid;
        }
    }

    @Test
    public void switchToNewGoogleOrFacebookCreatesAfterConfirmOrFailsOnCancel() throws Exception {
        String oldId = initAndLogin();
        // An unbound Google account gives dialog action 1; "1" declines without a message, and "0"
        // creates an account with a new IggId.
        assertEquals(1, dialogAction(switchTo("2,0", OK, google("jack@example.com"))));
        assertEquals("", confirm("1"));
        String created = confirm("0");
        assertTrue(created.matches("14,\\d+,2,jac\\*@example.com,\\S+"));
        assertNotEquals(oldId, created.split(",")[1]);

        assertEquals(1, dialogAction(switchTo("5,0", OK, facebook("fb-kim", "fbtok-kim"))));
        assertTrue(confirm("0").matches("14,\\d+,5,fb-kim,fbtok-kim"));
        // A cancelled sign-in during a switch sends only "15,".
        assertEquals(List.of("15,"), switchTo("2,0", CANCELED, null));
        assertEquals(List.of("15,"), switchTo("5,0", CANCELED, null));
    }

    @Test
    public void switchToBoundGoogleAsksByWhereItIsBound() throws Exception {
        initAndLogin();
        String owner = newAccount("5,0", facebook("fb-mona", "fbtok-mona"));
        String token = bind("2", OK, google("mona@example.com")).split(",")[3];
        String login = "14," + owner + ",2,mon*@example.com," + token;
        // For the Google account bound to owner, the asserted dialog actions are 4, then 3 (whose
        // confirm fails with 15), then 2 once another account is current; each confirmed login
        // equals login, and "2,1" logs in without a dialog.
        assertEquals(4, dialogAction(switchTo("2,0", OK, google("mona@example.com"))));
        assertEquals(login, confirm("0"));

        assertEquals(3, dialogAction(switchTo("2,0", OK, google("mona@example.com"))));
        assertEquals("15,", confirm("0"));
        newAccount("2,0", google("nico@example.com"));
        assertEquals(2, dialogAction(switchTo("2,0", OK, google("mona@example.com"))));
        assertEquals(login, confirm("0"));
        assertEquals(List.of(login), switchTo("2,1", OK, google("mona@example.com")));
    }

    @Test
    public void switchToPassportAsksByWhereItIsBound() throws Exception {
        initAndLogin();
        // A new passport gives action 5, and its confirm creates an account; switching to it again
        // gives 7, and after a guest login it gives 8. "13,1" logs in without a dialog.
        assertEquals(5, dialogAction(switchTo("13,0", OK, passport("olga"))));
        String created = confirm("0");
        assertTrue(created.matches("14,\\d+,13,olga,\\w+"));
        assertEquals(7, dialogAction(switchTo("13,0", OK, passport("olga"))));

        guestId();
        assertEquals(8, dialogAction(switchTo("13,0", OK, passport("olga"))));
        assertEquals(created, confirm("0"));
        guestId();
        assertEquals(List.of(created), switchTo("13,1", OK, passport("olga")));
        assertEquals(List.of("15,"), switchTo("13,0", CANCELED, null));
    }

    @Test
    public void activityResultGoesOnlyToTheScreenThatAsked() throws Exception {
        initAndLogin();
        newAccount("5,0", facebook("fb-pia", "fbtok-pia"));
        activity.NativeBindThirdPartyAccount("13");
        idle();
        // Results with an unknown request code produce no message, even when they carry a valid
        // passport or Google account; only the later answer completes the bind.
        activity.onActivityResult(4242, OK, passport("pia"));
        activity.onActivityResult(4242, OK, google("pia@example.com"));
        assertEquals(List.of(), results());

        answer(OK, passport("pia"));
        assertTrue(result(10).startsWith("10,13,pia,"));
    }
}
