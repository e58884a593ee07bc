// Stand-in for the game SDK's third-party authorization profile (stubs/: the real SDK is not available here).
package com.syvitia.sdk.account.bean;

public class IGGThirdPartyAuthorizationProfile {
    private String platform;
    private String token;

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getPlatform() {
        return platform;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
