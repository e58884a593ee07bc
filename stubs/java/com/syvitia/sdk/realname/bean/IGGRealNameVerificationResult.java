// Stand-in for the game SDK's real-name verification result (stubs/: the real SDK is not available here).
package com.syvitia.sdk.realname.bean;

import java.util.Calendar;

public class IGGRealNameVerificationResult {
    private final IGGRealNameVerificationState state;
    private final boolean minor;

    public IGGRealNameVerificationResult(IGGRealNameVerificationState state, boolean minor) {
        this.state = state;
        this.minor = minor;
    }

    public IGGRealNameVerificationState getState() {
        return state;
    }

    public boolean isMinor() {
        return minor;
    }

    /** The identity still has to be submitted: never done, or refused. */
    public boolean shouldCommitIdentity() {
        return state == IGGRealNameVerificationState.IGGRealNameVerificationUnauthorized
                || state == IGGRealNameVerificationState.IGGRealNameVerificationDenied;
    }

    /** 1 for a minor, 0 otherwise. */
    public int getJuvenilesLevel() {
        return minor ? 1 : 0;
    }

    /** Saturdays and Sundays count as holidays here. */
    public boolean isHoliday() {
        int day = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        return day == Calendar.SATURDAY || day == Calendar.SUNDAY;
    }
}
