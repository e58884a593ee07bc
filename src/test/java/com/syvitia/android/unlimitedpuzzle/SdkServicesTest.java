/*
 * Exercises the activity's language, app config, web link, rating, translation and server id
 * calls. It checks the coded messages sent back and the state they leave in IGGSDK, Locale and
 * started intents. IGGLanguageIni entries pair a game id ([0]) with a secret key ([1]). A switch
 * to a different entry re-sends 1000 with the new game id and reloads the config (18). Intents are
 * read from Robolectric's started-activity queue through lastStarted(); Base64 goes in through
 * b64() and comes out through decodedTail().
 */
package com.syvitia.android.unlimitedpuzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.syvitia.sdk.IGGSDK;
import com.syvitia.sdk.IGGURLBundle;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/** Jobs 3, 4, 11, 20, 24 and 29: language, app config, links, rating, translation, server id. */
public class SdkServicesTest extends GameHarness {

    /**
     * Initializes with the default entry and drops its messages, so each test's assertions see
     * only what follows.
     */
    private void init() throws InterruptedException {
        activity.NativeInitSDK("default");
        results();
    }

    /**
     * Single-line standard Base64, the form NativeTranslate's last field takes in these tests.
     */
    private static String b64(String text) {
        return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }

    /** The payload after "code,player," (or "code,ts,"), decoded; android.util.Base64 breaks lines. */
    private static String decodedTail(String message) {
        // The limit of 3 keeps any commas inside the payload: "21,7,<base64>" splits into 21, 7
        // and the Base64. A message with fewer than three fields throws
        // ArrayIndexOutOfBoundsException.
        return new String(Base64.getMimeDecoder().decode(message.split(",", 3)[2]), StandardCharsets.UTF_8);
    }

    /** The activity started last (Robolectric hands out the newest first); forgets the others. */
    private Intent lastStarted() {
        // Gives null when nothing was started, which the rating test relies on.
        Intent last = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).clearNextStartedActivities();
        return last;
    }

    private static String serverConfig() throws Exception {
        // The expected config is the raw text of this resource, compared with the decoded 18
        // payload character for character.
        try (InputStream in = SdkServicesTest.class.getClassLoader().getResourceAsStream("stubs/data/server_config.json")) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void switchLanguage() throws Exception {
        // Locale's default is JVM-wide; fixing it to English first makes the switch to zh_CN a
        // visible change.
        Locale.setDefault(Locale.ENGLISH);
        initAndLogin();
        // Agreements are checked and their messages drained before the switch; signing them
        // afterwards must still answer with 19.
        activity.NativeCheckAgreements("");
        results();
        activity.NativeInitLanguage("cn");
        String[] cn = IGGLanguageIni.GetLanguage("cn");

        List<String> sent = results();
        assertEquals("1000," + cn[0], sent.get(0));
        assertTrue(sent.get(1).startsWith("18,"));
        assertEquals(new Locale("zh", "CN"), Locale.getDefault());
        assertEquals(new Locale("zh", "CN"),
                IggSdkManager.Instance().GetContext().getResources().getConfiguration().getLocales().get(0));
        assertEquals(cn[0], IGGSDK.sharedInstance().getGameId());
        // The static SecretKey takes the entry's key along with the game id.
        assertEquals(cn[1], IggSdkManager.SecretKey);
        activity.NativeSignAgreements("");
        assertNotNull(result(19));
    }

    @Test
    public void sameEntryChangesNothingAndUnknownPostfixFallsBackToDefault() throws Exception {
        init();
        activity.NativeInitLanguage("cn");
        results();
        // Repeating the current entry only re-sends 1000, with no config reload.
        activity.NativeInitLanguage("cn");
        assertEquals(Collections.singletonList("1000," + IGGLanguageIni.GetLanguage("cn")[0]), results());

        // An unknown postfix falls back to the default entry. That entry differs from cn, so the
        // full switch, config reload included, happens.
        activity.NativeInitLanguage("zz");
        String def = IGGLanguageIni.GetLanguage("default")[0];
        List<String> back = results();
        assertEquals("1000," + def, back.get(0));
        assertTrue(back.get(1).startsWith("18,"));
        assertEquals(def, IGGSDK.sharedInstance().getGameId());
    }

    @Test
    public void everyLanguageHasItsOwnGameIdAndKeySoTheSwitchHappens() {
        String[] def = IGGLanguageIni.GetLanguage("default");
        // Every listed language must differ from default in both game id and key; an unknown
        // postfix returns the default entry's contents.
        for (String lang : new String[]{"cn", "tw", "jp", "vn", "tr", "kr", "id"}) {
            String[] entry = IGGLanguageIni.GetLanguage(lang);
            assertNotEquals(lang, def[0], entry[0]);
            assertNotEquals(lang, def[1], entry[1]);
        }
        assertEquals(Arrays.asList(def), Arrays.asList(IGGLanguageIni.GetLanguage("xx")));
    }

    @Test
    public void appConfig() throws Exception {
        init();
        activity.NativeRequestAppConfig("");
        String config = result(18);
        // The field between the code and the payload must be all digits.
        assertTrue(config, config.split(",")[1].matches("\\d+"));
        assertEquals(serverConfig(), decodedTail(config));
    }

    @Test
    public void appConfigIsLoadedByNameAndFailsWithoutData() throws Exception {
        init();
        activity.NativeRequestAppConfig("server_config");
        assertEquals(serverConfig(), decodedTail(result(18)));
        // An unknown name sends only "20," and no config.
        activity.NativeRequestAppConfig("no_such_config");
        assertEquals(Collections.singletonList("20,"), results());
    }

    @Test
    public void forumLiveSupportAndClientService() throws Exception {
        init();
        // Switching to jp first means each link's query carries jp's game id.
        activity.NativeInitLanguage("jp");
        results();
        String query = "?game_id=" + IGGLanguageIni.GetLanguage("jp")[0];
        String base = IGGURLBundle.serverBase();

        activity.NativeGameForum("");
        idle();
        assertEquals(base + "/forum" + query, lastStarted().getDataString());
        // The argument picks the chat: 0 opens /livechat and 1 opens /livechat/payment.
        activity.NativeLiveSupport("0");
        idle();
        assertEquals(base + "/livechat" + query, lastStarted().getDataString());
        activity.NativeLiveSupport("1");
        idle();
        assertEquals(base + "/livechat/payment" + query, lastStarted().getDataString());
        activity.NativeClientService("");
        idle();
        Intent service = lastStarted();
        assertEquals(Intent.ACTION_VIEW, service.getAction());
        assertEquals(base + "/service" + query, service.getDataString());
    }

    @Test
    public void appRatingOpensTheStoreOnConfirmation() throws Exception {
        init();
        // Clears any intents init started, so the null check shows that rating opens nothing
        // before confirmation.
        lastStarted();
        activity.NativeAppRating("");
        idle();
        assertNull(lastStarted());
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Pressing the dialog's positive button opens the market page for this package.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("market://details?id=" + activity.getPackageName(), lastStarted().getDataString());
    }

    @Test
    public void translate() throws Exception {
        init();
        // The fields are type, request id, source language, target language and Base64 text. Type
        // 0 answers with 21 and echoes id 7, and here the returned text equals the input.
        activity.NativeTranslate("0,7,en,fr," + b64("Hello"));
        String text = result(21);
        assertTrue(text, text.startsWith("21,7,"));
        assertEquals("Hello", decodedTail(text));
    }

    @Test
    public void listsAndMapsComeBackInTheirShape() throws Exception {
        init();
        // Type 1 (a JSON list) answers with 22 and type 2 (a JSON object) with 23, and each keeps
        // its shape.
        activity.NativeTranslate("1,7,en,fr," + b64("[\"Hello\",\"World\"]"));
        String list = result(22);
        assertTrue(list, list.startsWith("22,7,"));
        assertEquals("[\"Hello\",\"World\"]", decodedTail(list));

        activity.NativeTranslate("2,7,en,fr," + b64("{\"greet\":\"Hello\"}"));
        String map = result(23);
        assertTrue(map, map.startsWith("23,7,"));
        assertEquals("{\"greet\":\"Hello\"}", decodedTail(map));
    }

    @Test
    public void requestsInFlightTogetherEachGetOnlyTheirOwnTexts() throws Exception {
        init();
        activity.NativeTranslate("1,7,en,fr," + b64("[\"Hello\"]"));
        activity.NativeTranslate("1,8,en,fr," + b64("[\"World\"]"));
        activity.NativeTranslate("2,7,en,fr," + b64("{\"a\":\"Hello\"}"));
        activity.NativeTranslate("2,8,en,fr," + b64("{\"b\":\"World\"}"));
        // Four requests that share two ids across types still come back one each, in order, each
        // with its own text.
        List<String> sent = results();
        assertEquals(4, sent.size());
        String[] want = {"[\"Hello\"]", "[\"World\"]", "{\"a\":\"Hello\"}", "{\"b\":\"World\"}"};
        for (int i = 0; i < want.length; i++) {
            assertEquals(want[i], decodedTail(sent.get(i)));
        }
    }

    @Test
    public void wrongFieldCountIsLoggedAndFailureSends24() throws Exception {
        init();
        // Four fields instead of five sends nothing and logs "Param Error!" under the Translator
        // tag; an empty target language sends "24," instead.
        activity.NativeTranslate("0,7,en,fr");
        assertEquals(Collections.emptyList(), results());
        assertTrue(ShadowLog.getLogsForTag("Translator").stream().anyMatch(l -> l.msg.startsWith("Param Error!")));

        activity.NativeTranslate("0,7,en,," + b64("Hello"));
        assertEquals(Collections.singletonList("24,"), results());
    }

    @Test
    public void serverIdReachesTheGameDelegate() throws Exception {
        init();
        activity.NativeSetServerId("7");
        assertEquals(7, IGGSDK.sharedInstance().getGameDelegate().getServerInfo().getServerId());
        // A non-numeric id throws out of the native call and leaves the earlier id 7 in place.
        assertThrows(NumberFormatException.class, () -> activity.NativeSetServerId("abc"));
        assertEquals(7, IGGSDK.sharedInstance().getGameDelegate().getServerInfo().getServerId());
    }
}
