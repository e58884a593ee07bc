// Stand-in for the game SDK's daily play-time limit for minors (stubs/: the real SDK is not available here).
package com.syvitia.sdk.compliance.bean;

public class IGGComplianceDurationRestriction {
    private final double duration;
    private final String tips;

    /** duration in hours a day. */
    public IGGComplianceDurationRestriction(double duration, String tips) {
        this.duration = duration;
        this.tips = tips;
    }

    public double getDuration() {
        return duration;
    }

    public String getTips() {
        return tips;
    }
}
