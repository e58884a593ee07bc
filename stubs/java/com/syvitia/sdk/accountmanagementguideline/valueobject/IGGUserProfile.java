// Stand-in for the game SDK's user profile (stubs/: the real SDK is not available here).
package com.syvitia.sdk.accountmanagementguideline.valueobject;

import com.syvitia.sdk.realname.bean.IGGRealNameVerificationState;

import java.util.List;

public class IGGUserProfile {
    private final String iggId;
    private final String loginType;
    private final List<IGGUserBindingProfile> bindingProfiles;
    private final IGGRealNameVerificationState realNameVerificationState;

    public IGGUserProfile(String iggId, String loginType, List<IGGUserBindingProfile> bindingProfiles,
                          IGGRealNameVerificationState realNameVerificationState) {
        this.iggId = iggId;
        this.loginType = loginType;
        this.bindingProfiles = bindingProfiles;
        this.realNameVerificationState = realNameVerificationState;
    }

    public String getIGGID() {
        return iggId;
    }

    /** The type name of the current login, e.g. "guest". */
    public String getLoginType() {
        return loginType;
    }

    public List<IGGUserBindingProfile> getBindingProfiles() {
        return bindingProfiles;
    }

    public IGGRealNameVerificationState getRealNameVerificationState() {
        return realNameVerificationState;
    }
}
