// Stand-in for the WeGamers SDK's parameters (stubs/: the WeGamers SDK is not available here).
// Only the sdk id and game account id are used here (for the community URL); the rest is accepted.
package com.syvitia.android.core.model;

public class WeGamersSDKParams {
    private String gameAccountId;
    private String sdkId;

    public void setGameAccountId(String gameAccountId) {
        this.gameAccountId = gameAccountId;
    }

    public String getGameAccountId() {
        return gameAccountId;
    }

    public void setSdkId(String sdkId) {
        this.sdkId = sdkId;
    }

    public String getSdkId() {
        return sdkId;
    }

    public void setNickName(String nickName) {
    }

    public void setSkinType(int skinType) {
    }

    public void setLandscape(boolean landscape) {
    }

    public void setSessionkey(String sessionkey) {
    }
}
