// Stand-in for the game SDK's Google account authentication profile (stubs/: the real SDK is not available here).
package com.syvitia.sdk.account.bean;

public class IGGGoogleAccountAuthenticationProfile extends IGGThirdPartyAuthorizationProfile {
    public enum IGGGoogleAccountTokenType { ID_TOKEN, ACCESS_TOKEN }

    private IGGGoogleAccountTokenType tokenType;

    public void setTokenType(IGGGoogleAccountTokenType tokenType) {
        this.tokenType = tokenType;
    }
}
