// Stand-in for the game SDK's play-time window for minors (stubs/: the real SDK is not available here).
package com.syvitia.sdk.compliance.bean;

public class IGGComplianceTimeRestriction {
    private final String start;
    private final String end;
    private final String tips;

    /** start and end as "HH:mm". */
    public IGGComplianceTimeRestriction(String start, String end, String tips) {
        this.start = start;
        this.end = end;
        this.tips = tips;
    }

    public String getStart() {
        return start;
    }

    public String getEnd() {
        return end;
    }

    public String getTips() {
        return tips;
    }
}
