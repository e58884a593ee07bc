// Stand-in for the game SDK's compliance status (stubs/: the real SDK is not available here).
package com.syvitia.sdk.compliance.bean;

import com.syvitia.sdk.realname.bean.IGGRealNameVerificationResult;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class IGGComplianceStatus {
    private final boolean realNameVerificationEnabled;
    private final IGGRealNameVerificationResult result;

    public IGGComplianceStatus(boolean realNameVerificationEnabled, IGGRealNameVerificationResult result) {
        this.realNameVerificationEnabled = realNameVerificationEnabled;
        this.result = result;
    }

    public boolean isRealNameVerficationEnable() {
        return realNameVerificationEnabled;
    }

    public IGGRealNameVerificationResult getRealNameVerificationResult() {
        return result;
    }

    /** True when the local time now is outside the restriction's [start, end) window ("HH:mm"). */
    public boolean checkViolation(IGGComplianceTimeRestriction time) {
        if (time == null) {
            return false;
        }
        String now = new SimpleDateFormat("HH:mm", Locale.US).format(new Date());
        return now.compareTo(time.getStart()) < 0 || now.compareTo(time.getEnd()) >= 0;
    }
}
