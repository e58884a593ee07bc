/*
 * Flattens an SDK game item and its purchase record into plain public fields. SetInfo copies the
 * numbers directly and turns null purchase strings and the identifier into empty strings, while
 * title is copied as it is and may stay null.
 */
package com.syvitia.android.unlimitedpuzzle;

import com.syvitia.sdk.payment.bean.IGGGameItem;
import com.syvitia.sdk.payment.bean.IGGGameItemPurchase;

class IggItem {
    public int id; // SKU ID
    public int category; // 类别
    public double creditRate; // 对应虚拟币的转换率
    public int flag; // 商品标识
    public int associatedSubscriptionItemId; // 绑定的SUB ID
    public String productIdentifier; // SKU ID 的字符串形式

    public int type; // 商品类型
    public int point; // 基础虚拟币
    public int freePoint; // 赠送的虚拟币数量

    public String title; // 该虚拟币包名称
    public String currencyCode; // 币种的Code：USD/KRW/JPY...
    public String currencyDisplay; // 币种的Display: $/₩
    public String currencyPrice; // 商品显示费用：$3.99/€
    public String thirdPartyId; // 各平台侧支付点对应ID
    public String originalCurrencyPrice; // 原价：$6999.99/€

    /**
     * Reads the purchase from the item without a null check, so the item must carry one; the three
     * price fields come from the Google Play getters.
     */
    public void SetInfo(IGGGameItem gameItem) {
        id = gameItem.getId();
        title = gameItem.getTitle();
        associatedSubscriptionItemId = gameItem.getAssociatedSubscriptionItemId();
        point = gameItem.getPoint();
        freePoint = gameItem.getFreePoint();
        type = gameItem.getType();
        category = gameItem.getCategory();
        flag = gameItem.getFlag();
        creditRate = gameItem.getCreditRate();
        IGGGameItemPurchase purchase = gameItem.getPurchase();
        thirdPartyId = purchase.getThirdPartyId();
        if (thirdPartyId == null)
            thirdPartyId = "";
        currencyPrice = purchase.getGooglePlayCurrencyPrice();
        if (currencyPrice == null)
            currencyPrice = "";
        currencyCode = purchase.getGooglePlayPriceCurrencyCode();
        if (currencyCode == null)
            currencyCode = "";
        currencyDisplay = purchase.getCurrencyDisplay();
        if (currencyDisplay == null)
            currencyDisplay = "";
        originalCurrencyPrice = purchase.getGooglePlayOriginalCurrencyPrice();
        if (originalCurrencyPrice == null)
            originalCurrencyPrice = "";
        // Built from the same id as the int field, so id 1001 gives "1001".
        productIdentifier = gameItem.getId().toString();
        if (productIdentifier == null)
            productIdentifier = "";
    }
}
