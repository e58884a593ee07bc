// Stand-in for the game SDK's restrictions for minors (stubs/: the real SDK is not available here).
package com.syvitia.sdk.compliance.bean;

import com.syvitia.sdk.payment.bean.IGGPurchaseRestriction;

public class IGGComplianceRestrictions {
    private final IGGComplianceTimeRestriction time;
    private final IGGComplianceDurationRestriction duration;
    private final IGGPurchaseRestriction purchase;

    public IGGComplianceRestrictions(IGGComplianceTimeRestriction time, IGGComplianceDurationRestriction duration,
            IGGPurchaseRestriction purchase) {
        this.time = time;
        this.duration = duration;
        this.purchase = purchase;
    }

    public IGGComplianceTimeRestriction getTime() {
        return time;
    }

    public IGGComplianceDurationRestriction getDuration() {
        return duration;
    }

    public IGGPurchaseRestriction getPurchase() {
        return purchase;
    }
}
