// Stand-in for the game SDK's purchase amount restriction for minors (stubs/: the real SDK is not available here).
package com.syvitia.sdk.payment.bean;

public class IGGPurchaseRestriction {
    private final double single;
    private final double monthly;
    private final String tips;

    public IGGPurchaseRestriction(double single, double monthly, String tips) {
        this.single = single;
        this.monthly = monthly;
        this.tips = tips;
    }

    public double getSingle() {
        return single;
    }

    public double getMonthly() {
        return monthly;
    }

    public String getTips() {
        return tips;
    }
}
