// Stand-in for the game SDK's item price info (stubs/: the real SDK is not available here).
package com.syvitia.sdk.payment.bean;

/** Filled by Gson from the "purchase" object of an item in stubs/data/items.json. */
public class IGGGameItemPurchase {
    private String thirdPartyId;
    private String googlePlayCurrencyPrice;
    private String googlePlayPriceCurrencyCode;
    private String currencyDisplay;
    private String googlePlayOriginalCurrencyPrice;

    public String getThirdPartyId() {
        return thirdPartyId;
    }

    public String getGooglePlayCurrencyPrice() {
        return googlePlayCurrencyPrice;
    }

    public String getGooglePlayPriceCurrencyCode() {
        return googlePlayPriceCurrencyCode;
    }

    public String getCurrencyDisplay() {
        return currencyDisplay;
    }

    public String getGooglePlayOriginalCurrencyPrice() {
        return googlePlayOriginalCurrencyPrice;
    }
}
