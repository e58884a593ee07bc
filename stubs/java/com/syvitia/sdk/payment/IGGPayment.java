// Stand-in for the game SDK's payment client (stubs/: the real SDK is not available here).
package com.syvitia.sdk.payment;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.syvitia.sdk.error.IGGException;
import com.syvitia.sdk.payment.bean.IGGGameItem;
import com.syvitia.sdk.payment.bean.IGGPaymentClientPurchase;
import com.syvitia.sdk.payment.bean.IGGPaymentGatewayResult;
import com.syvitia.sdk.payment.bean.IGGPaymentPurchaseLimitation;
import com.syvitia.sdk.payment.service.IGGPaymentDeliveryState;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Items come from stubs/data/items.json. A purchase stays unpaid unless a test turns delivery on. */
public class IGGPayment {
    public interface IGGPurchaseListener {
        void onIGGPurchasePreparingFinished(IGGException exception);

        void onIGGPurchaseStartingFinished(IGGException exception);

        void onIGGSubscriptionShouldMakeRecurringPaymentsInstead(IGGGameItem item);

        void onIGGPurchaseFinished(IGGException exception, IGGPaymentClientPurchase purchase, IGGPaymentGatewayResult result);

        void onIGGPurchaseFailed(IGGException exception, IGGPurchaseFailureType type, IGGPaymentClientPurchase purchase);
    }

    public interface IGGPaymentItemsListener {
        void onPaymentItemsLoadFinished(IGGException exception, List<IGGGameItem> items);

        void onLoadCachePaymentItemsFinished(List<IGGGameItem> items);
    }

    public enum IGGPurchaseFailureType { IGG_GATEWAY, IAB_PURCHASE, IAB_CANCELED }

    private static boolean deliverForTest;
    private static IGGPaymentDeliveryState deliveryStateForTest = IGGPaymentDeliveryState.DELIVERED;
    private static IGGPaymentPurchaseLimitation limitForTest = IGGPaymentPurchaseLimitation.IGGPaymentPurchaseLimitationNone;
    private static int orderCount;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Activity activity;
    private final String iggId;
    private IGGPurchaseListener listener;

    public IGGPayment(Activity activity, String gameId, String iggId, boolean debug) {
        this.activity = activity;
        this.iggId = iggId;
    }

    /** Test only: when true, pay() and subscribeTo() deliver the item instead of leaving it unpaid. */
    public static void setDeliverForTest(boolean deliver) {
        deliverForTest = deliver;
    }

    /** Test only: the state a delivered purchase's gateway result reports (DELIVERED by default). */
    public static void setDeliveryStateForTest(IGGPaymentDeliveryState state) {
        deliveryStateForTest = state;
    }

    /** Test only: the limitation whose value getPurchaseLimit() answers (None by default). */
    public static void setPurchaseLimitForTest(IGGPaymentPurchaseLimitation limit) {
        limitForTest = limit;
    }

    public void initialize(IGGPurchaseListener listener) {
        this.listener = listener;
        main.post(() -> listener.onIGGPurchasePreparingFinished(IGGException.none()));
    }

    public void loadItems(String platform, IGGPaymentItemsListener itemsListener) {
        main.post(() -> {
            List<IGGGameItem> items = readItems();
            if (items == null) {
                itemsListener.onPaymentItemsLoadFinished(IGGException.exception("120201", "No payment items"), null);
            } else {
                itemsListener.onPaymentItemsLoadFinished(IGGException.none(), items);
            }
        });
    }

    public int getPurchaseLimit() {
        return limitForTest.getValue();
    }

    public void subscribeTo(String itemId) {
        purchase(itemId);
    }

    public void pay(String itemId) {
        purchase(itemId);
    }

    public void destroy() {
        listener = null;
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    private void purchase(String itemId) {
        main.post(() -> {
            IGGPurchaseListener l = listener;
            if (l == null) {
                return;
            }
            IGGGameItem item = null;
            List<IGGGameItem> items = readItems();
            for (int i = 0; items != null && i < items.size(); i++) {
                if (items.get(i).getId().toString().equals(itemId)) {
                    item = items.get(i);
                }
            }
            if (item == null) {
                l.onIGGPurchaseStartingFinished(IGGException.exception("120301", "Unknown item " + itemId));
                return;
            }
            l.onIGGPurchaseStartingFinished(IGGException.none());
            if (!deliverForTest) {
                l.onIGGPurchaseFailed(IGGException.exception("120401", "The purchase was not paid"),
                        IGGPurchaseFailureType.IAB_PURCHASE, null);
                return;
            }
            String orderId = "ORDER." + iggId + "." + (++orderCount);
            IGGPaymentClientPurchase purchase = new IGGPaymentClientPurchase(orderId, activity.getPackageName(),
                    System.currentTimeMillis(), "token." + orderId);
            l.onIGGPurchaseFinished(IGGException.none(), purchase,
                    new IGGPaymentGatewayResult(deliveryStateForTest, iggId, item));
        });
    }

    private static List<IGGGameItem> readItems() {
        try (InputStream in = IGGPayment.class.getClassLoader().getResourceAsStream("stubs/data/items.json")) {
            IGGGameItem[] items = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), IGGGameItem[].class);
            return new ArrayList<>(Arrays.asList(items));
        } catch (Exception e) {
            return null;
        }
    }
}
