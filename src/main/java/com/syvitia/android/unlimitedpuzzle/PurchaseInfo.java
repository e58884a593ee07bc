/*
 * Plain data holder whose public fields describe one purchase; it has no methods.
 */
package com.syvitia.android.unlimitedpuzzle;

class PurchaseInfo {
    public String OrderId;
    public String PackageName;
    public long PurchaseTime;
    public int DeliveryState;

    public String CustomData;

    public String Token;
    public int ItemId;
    public String IggId;
}
