// Stand-in for the game SDK's payment item (stubs/: the real SDK is not available here).
package com.syvitia.sdk.payment.bean;

/** Filled by Gson from stubs/data/items.json. */
public class IGGGameItem {
    private Integer id;
    private String title;
    private int associatedSubscriptionItemId;
    private int point;
    private int freePoint;
    private int type;
    private int category;
    private int flag;
    private double creditRate;
    private IGGGameItemPurchase purchase;

    public Integer getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getAssociatedSubscriptionItemId() {
        return associatedSubscriptionItemId;
    }

    public int getPoint() {
        return point;
    }

    public int getFreePoint() {
        return freePoint;
    }

    /** 2 is a subscription. */
    public int getType() {
        return type;
    }

    public int getCategory() {
        return category;
    }

    public int getFlag() {
        return flag;
    }

    public double getCreditRate() {
        return creditRate;
    }

    public IGGGameItemPurchase getPurchase() {
        return purchase;
    }
}
