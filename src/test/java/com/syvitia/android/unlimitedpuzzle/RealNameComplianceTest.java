/*
 * Checks how real-name verification reaches the game through the activity. 401 carries the state
 * as a number, and 402 says whether an authorized player is a minor (1) or an adult (0). In China
 * mainland every config load (18) is followed by 501 with compliance JSON, or by 502 when the
 * check fails. loginAs logs in, then sets the state for that IGG id and the mainland flag on the
 * shared IGGSDK; notMainland clears the flag after each test. The numbers seen are 0 Unknow, 1
 * Unauthorized, 2 Sumbitted, 3 Denied and 4 Authorized.
 */
package com.syvitia.android.unlimitedpuzzle;

import static com.syvitia.sdk.realname.bean.IGGRealNameVerificationState.IGGRealNameVerificationAuthorized;
import static com.syvitia.sdk.realname.bean.IGGRealNameVerificationState.IGGRealNameVerificationDenied;
import static com.syvitia.sdk.realname.bean.IGGRealNameVerificationState.IGGRealNameVerificationSumbitted;
import static com.syvitia.sdk.realname.bean.IGGRealNameVerificationState.IGGRealNameVerificationUnauthorized;
import static com.syvitia.sdk.realname.bean.IGGRealNameVerificationState.IGGRealNameVerificationUnknow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.syvitia.sdk.IGGSDK;
import com.syvitia.sdk.account.IGGSession;
import com.syvitia.sdk.realname.IGGRealNameVerification;
import com.syvitia.sdk.realname.bean.IGGRealNameVerificationState;

import org.junit.After;
import org.junit.Test;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

public class RealNameComplianceTest extends GameHarness {

    /**
     * The mainland flag lives on the IGGSDK singleton; if it were left on, later tests' config
     * loads would also send 501.
     */
    @After
    public void notMainland() {
        IGGSDK.sharedInstance().setChinaMainland(false);
    }

    /** Logs in with the given real-name state; in China mainland when asked. */
    private String loginAs(IGGRealNameVerificationState state, boolean minor, boolean mainland) throws Exception {
        // Login comes first because the state is keyed by the IGG id that login returns.
        String iggId = initAndLogin();
        IGGRealNameVerification.setStateForTest(iggId, state, minor);
        IGGSDK.sharedInstance().setChinaMainland(mainland);
        return iggId;
    }

    /** The 501 payload of a config load, which runs the compliance check. */
    private JsonObject complianceOfConfigLoad() throws Exception {
        // An empty name loads the default config. Exactly two messages must follow: the config and
        // then the compliance payload, which is decoded with PaymentTest.payload.
        activity.NativeRequestAppConfig("");
        List<String> sent = results();
        assertEquals(2, sent.size());
        assertTrue(sent.get(0).startsWith("18,"));
        return PaymentTest.payload(sent.get(1));
    }

    @Test
    public void stageReportsTheStateAndWhetherAnAuthorizedPlayerIsMinor() throws Exception {
        loginAs(IGGRealNameVerificationAuthorized, true, false);
        activity.NativeGetRealNameVerificationStage("x");
        // Authorized is 4, and a minor adds "402,1" after the stage.
        assertEquals(Arrays.asList("401,4", "402,1"), results());
    }

    @Test
    public void closingThePanelReportsTheStage() throws Exception {
        loginAs(IGGRealNameVerificationDenied, false, false);
        activity.NativeShowRealNameVerification("x");
        // Showing the panel reports Denied as 3, and no 402 follows for this unauthorized state.
        assertEquals(Arrays.asList("401,3"), results());
    }

    @Test
    public void onlyAnAuthorizedStateTellsMinorOrAdult() throws Exception {
        String iggId = loginAs(IGGRealNameVerificationAuthorized, false, false);
        activity.NativeGetRealNameVerificationStage("x");
        assertEquals(Arrays.asList("401,4", "402,0"), results());

        // Sumbitted gives 2 and no 402 even though minor is set, since only the Authorized case
        // above reported one.
        IGGRealNameVerification.setStateForTest(iggId, IGGRealNameVerificationSumbitted, true);
        activity.NativeGetRealNameVerificationStage("x");
        assertEquals(Arrays.asList("401,2"), results());
    }

    @Test
    public void outsideChinaMainlandTheConfigLoadSendsNoCompliance() throws Exception {
        loginAs(IGGRealNameVerificationUnauthorized, false, false);
        // Outside the mainland the config (18) is the only message; no 501 or 502 follows.
        activity.NativeRequestAppConfig("");
        List<String> sent = results();
        assertEquals(1, sent.size());
        assertTrue(sent.get(0).startsWith("18,"));
    }

    @Test
    public void inChinaMainlandTheConfigLoadSendsTheVerificationData() throws Exception {
        loginAs(IGGRealNameVerificationAuthorized, false, true);
        JsonObject data = complianceOfConfigLoad();
        // An authorized adult is verified, has both checks enabled and has neither a time nor a
        // purchase restriction.
        assertEquals(4, data.get("state").getAsInt());
        assertTrue(data.get("isVerified").getAsBoolean());
        assertFalse(data.get("isMinor").getAsBoolean());
        assertTrue(data.get("isEnableRealnameVerification").getAsBoolean());
        assertTrue(data.get("isEnableAntiAddiction").getAsBoolean());
        assertFalse(data.get("isTimeRestricted").getAsBoolean());
        assertFalse(data.get("isPurchaseRestricted").getAsBoolean());
    }

    @Test
    public void aMinorGetsTheRestrictions() throws Exception {
        loginAs(IGGRealNameVerificationAuthorized, true, true);
        JsonObject data = complianceOfConfigLoad();
        // For a minor both restriction flags turn true, and their limits travel with them in the
        // same 501 payload.
        assertEquals(4, data.get("state").getAsInt());
        assertTrue(data.get("isMinor").getAsBoolean());
        assertEquals(1, data.get("juvenilesLevel").getAsInt());
        assertTrue(data.get("isTimeRestricted").getAsBoolean());
        assertEquals("20:00", data.get("time_start").getAsString());
        assertEquals("21:00", data.get("time_end").getAsString());
        assertTrue(data.get("isDurationRestricted").getAsBoolean());
        assertEquals(1.0, data.get("duration").getAsDouble(), 0);
        assertTrue(data.get("isPurchaseRestricted").getAsBoolean());
        assertEquals(50.0, data.get("purchase_single").getAsDouble(), 0);
        assertEquals(200.0, data.get("purchase_monthly").getAsDouble(), 0);
    }

    @Test
    public void unverifiedAndPostponedStatesMapToTheirNumbers() throws Exception {
        String iggId = loginAs(IGGRealNameVerificationUnknow, false, true);
        // Each row holds a state, its expected number and its expected isEnableAntiAddiction. None
        // of them counts as verified, and only Sumbitted has anti-addiction off.
        // complianceOfConfigLoad drains the messages, so each row checks its own load.
        Object[][] cases = {{IGGRealNameVerificationUnknow, 0, true}, {IGGRealNameVerificationUnauthorized, 1, true},
                {IGGRealNameVerificationDenied, 3, true}, {IGGRealNameVerificationSumbitted, 2, false}};
        for (Object[] c : cases) {
            IGGRealNameVerification.setStateForTest(iggId, (IGGRealNameVerificationState) c[0], false);
            JsonObject data = complianceOfConfigLoad();
            assertEquals(c[1], data.get("state").getAsInt());
            assertFalse(data.get("isVerified").getAsBoolean());
            assertEquals(c[2], data.get("isEnableAntiAddiction").getAsBoolean());
        }
    }

    @Test
    public void anUnverifiedPlayerIsCheckedAgainAfterThePanelCloses() throws Exception {
        String iggId = loginAs(IGGRealNameVerificationUnauthorized, false, true);
        assertEquals(1, complianceOfConfigLoad().get("state").getAsInt());

        IGGRealNameVerification.setStateForTest(iggId, IGGRealNameVerificationAuthorized, true);
        // Advancing the main looper one second, with no new native call, brings a second 501
        // carrying the changed state. An unverified result therefore schedules a recheck that runs
        // within that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        JsonObject data = PaymentTest.payload(result(501));
        assertEquals(4, data.get("state").getAsInt());
        assertTrue(data.get("isMinor").getAsBoolean());
    }

    @Test
    public void aFailedCheckSendsAnError() throws Exception {
        loginAs(IGGRealNameVerificationAuthorized, false, true);
        // Invalidating the session makes the check fail; the config still comes first, then "502,"
        // with no payload.
        IGGSession.invalidateCurrentSession();
        activity.NativeRequestAppConfig("");
        List<String> sent = results();
        assertEquals(2, sent.size());
        assertEquals("502,", sent.get(1));
    }
}
