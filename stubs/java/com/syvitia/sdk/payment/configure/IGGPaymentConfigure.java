// Stand-in for the game SDK's payment settings (stubs/: the real SDK is not available here).
package com.syvitia.sdk.payment.configure;

public class IGGPaymentConfigure {
    private static final IGGPaymentConfigure INSTANCE = new IGGPaymentConfigure();
    private boolean getGooglePlayPrice;

    public static IGGPaymentConfigure sharedInstance() {
        return INSTANCE;
    }

    /** Kept only: the stand-in's prices always come from stubs/data/items.json. */
    public void setGetGooglePlayPrice(boolean getGooglePlayPrice) {
        this.getGooglePlayPrice = getGooglePlayPrice;
    }
}
