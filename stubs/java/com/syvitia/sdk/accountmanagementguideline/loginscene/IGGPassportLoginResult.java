// Stand-in for the game SDK's passport login check result (stubs/: the real SDK is not available here).
package com.syvitia.sdk.accountmanagementguideline.loginscene;

public class IGGPassportLoginResult {
    private final IGGPassportLoginContext context;
    private final String iggId;

    IGGPassportLoginResult(IGGPassportLoginContext context, String iggId) {
        this.context = context;
        this.iggId = iggId;
    }

    public IGGPassportLoginContext getContext() {
        return context;
    }

    public boolean isHasBound() {
        return iggId != null;
    }

    /** The account the passport is bound to, null when it is not bound. */
    public String getIGGId() {
        return iggId;
    }
}
