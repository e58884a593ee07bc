/*
 * Covers the agreement flow across accounts: checking lists the unsigned agreements with localized
 * texts, signing clears them, and signing before any check fails. Signed state is kept per
 * account, so tests that check or sign first switch to a new Google account, which keeps them
 * independent of each other. Requesting the assigned agreements on the default login reports them
 * already signed. Result 16 carries the agreement info in every case, and 17 or 19 report the sign
 * outcome.
 */
package com.syvitia.android.unlimitedpuzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class AgreementsTest extends GameHarness {

    /** Signing is kept per account: each test that checks or signs plays a new Google account. */
    private void newAccount(String email) throws InterruptedException {
        // The account switch starts from a logged-in session, so login comes first.
        initAndLogin();
        activity.NativeSwitchThirdPartyAccount("2,1");
        // The switch leaves an activity waiting for a result; answer() completes it with the given
        // account name, as the user picking an account would.
        answer(Activity.RESULT_OK, new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, email));
        activity.NativeDialogConfirm("0");
        // Code 14 must follow the confirm, otherwise the switch did not finish and later checks
        // would run on the old account.
        assertNotNull(result(14));
    }

    /**
     * Both agreements must come back in id order, 1 then 2, and the second must have innerVersion
     * 5.
     */
    private static void assertBothAgreementsById(JsonObject info) {
        JsonArray agreements = info.getAsJsonArray("agreements");
        assertEquals(2, agreements.size());
        assertEquals(1, agreements.get(0).getAsJsonObject().get("id").getAsInt());
        assertEquals("Terms of Service", agreements.get(0).getAsJsonObject().get("title").getAsString());
        assertEquals(2, agreements.get(1).getAsJsonObject().get("id").getAsInt());
        assertEquals(5, agreements.get(1).getAsJsonObject().get("innerVersion").getAsInt());
    }

    @Test
    public void checkingWhileUnsignedAsksToSignBothAgreementsById() throws Exception {
        newAccount("check@example.com");
        activity.NativeCheckAgreements("x");
        JsonObject info = PaymentTest.payload(result(16));

        // The expected texts are read from the test resource stubs/data/agreements.json instead of
        // being written out here.
        JsonObject file = JsonParser.parseReader(new InputStreamReader(getClass().getClassLoader()
                .getResourceAsStream("stubs/data/agreements.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        // A sign value of false means the account has not signed yet.
        assertFalse(info.get("sign").getAsBoolean());
        assertEquals(file.get("localizedTitle"), info.get("title"));
        assertEquals(file.get("localizedCaption"), info.get("message"));
        assertEquals(file.get("localizedAction"), info.get("accept"));
        assertBothAgreementsById(info);
    }

    @Test
    public void signingTheCheckedAgreementsLeavesNothingToSign() throws Exception {
        newAccount("sign@example.com");
        activity.NativeCheckAgreements("x");
        // Drains the check's messages so the next results() holds only the reply to signing.
        results();
        activity.NativeSignAgreements("x");
        // Code 17 with an empty payload is the successful sign.
        assertEquals(Arrays.asList("17,"), results());

        activity.NativeCheckAgreements("x");
        JsonObject info = PaymentTest.payload(result(16));
        assertTrue(info.get("sign").getAsBoolean());
        // After signing, the fields are absent altogether, not empty.
        assertNull(info.get("agreements"));
        assertNull(info.get("title"));
    }

    @Test
    public void assignedAgreementsComeSigned() throws Exception {
        // No account switch here: the default login's agreements are expected to be signed
        // already.
        initAndLogin();
        activity.NativeRequestAgreements("x");
        JsonObject info = PaymentTest.payload(result(16));
        assertTrue(info.get("sign").getAsBoolean());
        assertBothAgreementsById(info);
    }

    @Test
    public void signingWithoutACheckFails() throws Exception {
        initAndLogin();
        activity.NativeSignAgreements("x");
        // Signing with no prior check must fail with code 19 and this exact message.
        assertEquals(Arrays.asList("19,Nothing to sign"), results());
    }
}
