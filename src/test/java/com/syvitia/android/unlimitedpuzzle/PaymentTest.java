/*
 * Drives the activity's payment calls, NativeInitPayment and NativeBuyItem, against IGGPayment's
 * test hooks and checks the coded messages sent back to the game. A purchase can end four ways:
 * 103 carries the store's item list, 101 a bought item as JSON, and 102 a failure, followed by a
 * limit code or nothing. A purchase still processing sends nothing and only shows a toast. The
 * hooks are static, so unpaid() puts them back after every test. Each message is "code,payload"
 * with a Base64 JSON payload that payload() decodes, and RealNameComplianceTest reuses that
 * decoder.
 */
package com.syvitia.android.unlimitedpuzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.syvitia.sdk.payment.IGGPayment;
import com.syvitia.sdk.payment.bean.IGGPaymentPurchaseLimitation;
import com.syvitia.sdk.payment.service.IGGPaymentDeliveryState;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

public class PaymentTest extends GameHarness {

    /**
     * Restores the static hooks to not delivering, DELIVERED and no limit, the state every test
     * here starts from; without it one test's setting would leak into the next.
     */
    @After
    public void unpaid() {
        IGGPayment.setDeliverForTest(false);
        IGGPayment.setDeliveryStateForTest(IGGPaymentDeliveryState.DELIVERED);
        IGGPayment.setPurchaseLimitForTest(IGGPaymentPurchaseLimitation.IGGPaymentPurchaseLimitationNone);
    }

    /**
     * Decodes everything after the first comma, so "101,<base64>" gives the JSON object in the
     * Base64 part; with no comma indexOf gives -1, so the whole string is decoded. The basic
     * decoder throws IllegalArgumentException on line breaks.
     */
    static JsonObject payload(String message) {
        String b64 = message.substring(message.indexOf(',') + 1);
        return JsonParser.parseString(new String(Base64.getDecoder().decode(b64), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /**
     * The request is built by concatenation, so the ids go in unescaped and must not hold quotes;
     * the JSON is Base64-encoded before NativeBuyItem gets it.
     */
    private void buy(String productId, String iggId) {
        String json = "{\"product_id\":\"" + productId + "\",\"igg_id\":\"" + iggId + "\",\"ver\":\"1.0\",\"num\":1,\"iap_id\":3}";
        activity.NativeBuyItem(Base64.getEncoder().encodeToString(json.getBytes(StandardCharsets.UTF_8)));
    }

    @Test
    public void initPaymentReportsTheItemsOfTheStore() throws Exception {
        initAndLogin();
        activity.NativeInitPayment("x");
        JsonArray items = payload(result(103)).getAsJsonArray("items");

        // The expected list is the items.json resource, compared position by position, so the
        // reported order must match the file's.
        JsonArray store = JsonParser.parseReader(new InputStreamReader(getClass().getClassLoader()
                .getResourceAsStream("stubs/data/items.json"), StandardCharsets.UTF_8)).getAsJsonArray();
        assertEquals(store.size(), items.size());
        for (int i = 0; i < store.size(); i++) {
            JsonObject want = store.get(i).getAsJsonObject(), got = items.get(i).getAsJsonObject();
            JsonObject price = want.getAsJsonObject("purchase");
            assertEquals(want.get("id").getAsInt(), got.get("id").getAsInt());
            assertEquals(want.get("id").getAsString(), got.get("productIdentifier").getAsString());
            assertEquals(want.get("title"), got.get("title"));
            assertEquals(want.get("type"), got.get("type"));
            assertEquals(price.get("googlePlayCurrencyPrice"), got.get("currencyPrice"));
            assertEquals(price.get("googlePlayPriceCurrencyCode"), got.get("currencyCode"));
            assertEquals(price.get("googlePlayOriginalCurrencyPrice"), got.get("originalCurrencyPrice"));
            assertEquals(price.get("thirdPartyId"), got.get("thirdPartyId"));
        }
    }

    @Test
    public void buyingAnItemTheStoreLeavesUnpaidFails() throws Exception {
        // unpaid() left delivery off, so the store never pays: the game gets "102," with no code,
        // and a failure toast is shown.
        String iggId = initAndLogin();
        buy("1001", iggId);
        assertEquals(Arrays.asList("102,"), results());
        assertEquals("Failed to make a purchase", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPurchaseLimitRefusesWithItsCode() throws Exception {
        String iggId = initAndLogin();
        // Each limitation maps to its own code after 102; results() is read every round, so each
        // round's assertion sees only that round's message.
        String[][] limits = {{"IGGPaymentPurchaseLimitationUser", "102,150402"},
                {"IGGPaymentPurchaseLimitationDevice", "102,150403"}, {"IGGPaymentPurchaseLimitationBoth", "102,150404"}};
        for (String[] limit : limits) {
            IGGPayment.setPurchaseLimitForTest(IGGPaymentPurchaseLimitation.valueOf(limit[0]));
            buy("1001", iggId);
            assertEquals(Arrays.asList(limit[1]), results());
        }
        // A limit refusal shows no toast, unlike the other failures.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anItemNotInTheListFailsWithAToast() throws Exception {
        String iggId = initAndLogin();
        // Delivery is on, so the only cause of failure is the unknown id 9999, which gets its own
        // toast.
        IGGPayment.setDeliverForTest(true);
        buy("9999", iggId);
        assertEquals(Arrays.asList("102,"), results());
        assertEquals("Item not found!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deliveredAndAcknowledgedPurchasesReachTheGame() throws Exception {
        String iggId = initAndLogin();
        IGGPayment.setDeliverForTest(true);
        buy("1001", iggId);
        // DeliveryState carries the enum's ordinal, so reordering IGGPaymentDeliveryState would
        // change the number the game sees.
        JsonObject bought = payload(result(101));
        assertEquals(1001, bought.get("ItemId").getAsInt());
        assertEquals(iggId, bought.get("IggId").getAsString());
        assertEquals(IGGPaymentDeliveryState.DELIVERED.ordinal(), bought.get("DeliveryState").getAsInt());
        assertEquals(activity.getPackageName(), bought.get("PackageName").getAsString());
        assertFalse(bought.get("OrderId").getAsString().isEmpty());

        // the subscription item goes through subscribeTo
        IGGPayment.setDeliveryStateForTest(IGGPaymentDeliveryState.REQUEST_ACK);
        buy("2001", iggId);
        JsonObject subscribed = payload(result(101));
        assertEquals(2001, subscribed.get("ItemId").getAsInt());
        assertEquals(IGGPaymentDeliveryState.REQUEST_ACK.ordinal(), subscribed.get("DeliveryState").getAsInt());
        assertFalse(subscribed.get("OrderId").equals(bought.get("OrderId")));
    }

    @Test
    public void aPurchaseBeforeTheItemsLoadIsMadeOnceTheyHave() throws Exception {
        String iggId = initAndLogin();
        // With paymentReady cleared on the shared GoogleSdkManager, the purchase waits: the item
        // list (103) is sent first and the purchase second, so there are exactly two messages in
        // that order.
        GoogleSdkManager.Instance().paymentReady = false;
        IGGPayment.setDeliverForTest(true);
        buy("1001", iggId);
        List<String> sent = results();
        assertEquals(2, sent.size());
        assertTrue(sent.get(0).startsWith("103,"));
        assertEquals(1001, payload(sent.get(1)).get("ItemId").getAsInt());
    }

    @Test
    public void aPurchaseStillProcessingOnlyTellsThePlayerToWait() throws Exception {
        String iggId = initAndLogin();
        IGGPayment.setDeliverForTest(true);
        // PROCESSING sends nothing to the game; only the toast tells the player to wait.
        IGGPayment.setDeliveryStateForTest(IGGPaymentDeliveryState.PROCESSING);
        buy("1001", iggId);
        assertEquals(Arrays.asList(), results());
        assertEquals("Payment succeeded, Please wait for a goods to be sent", ShadowToast.getTextOfLatestToast());
    }
}
