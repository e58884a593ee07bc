// Stand-in for the game SDK's store-side purchase record (stubs/: the real SDK is not available here).
package com.syvitia.sdk.payment.bean;

public class IGGPaymentClientPurchase {
    private final String orderId;
    private final String packageName;
    private final long purchaseTime;
    private final String token;

    public IGGPaymentClientPurchase(String orderId, String packageName, long purchaseTime, String token) {
        this.orderId = orderId;
        this.packageName = packageName;
        this.purchaseTime = purchaseTime;
        this.token = token;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPackageName() {
        return packageName;
    }

    public long getPurchaseTime() {
        return purchaseTime;
    }

    public String getToken() {
        return token;
    }
}
