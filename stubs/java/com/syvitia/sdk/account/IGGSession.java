// Stand-in for the game SDK's login session (stubs/: the real SDK is not available here).
package com.syvitia.sdk.account;

import com.syvitia.sdk.IGGSDKConstant;
import com.syvitia.sdk.account.bean.IGGThirdPartyAuthorizationProfile;
import com.syvitia.sdk.accountmanagementguideline.valueobject.IGGUserBindingProfile;
import com.syvitia.sdk.error.IGGException;

/** One login of an account; valid while it is the current session. */
public class IGGSession {
    public static IGGSession currentSession;

    private final String iggId;
    private final IGGSDKConstant.IGGLoginType loginType;
    private final String accessKey;
    private final String thirdPlatformId;
    private final String thirdPlatformAccessKey;

    IGGSession(String iggId, IGGSDKConstant.IGGLoginType loginType, String accessKey, String thirdPlatformId, String thirdPlatformAccessKey) {
        this.iggId = iggId;
        this.loginType = loginType;
        this.accessKey = accessKey;
        this.thirdPlatformId = thirdPlatformId;
        this.thirdPlatformAccessKey = thirdPlatformAccessKey;
    }

    public static void invalidateCurrentSession() {
        currentSession = null;
    }

    public boolean isValid() {
        return this == currentSession;
    }

    public String getIGGId() {
        return iggId;
    }

    public IGGSDKConstant.IGGLoginType getLoginType() {
        return loginType;
    }

    public String getAccesskey() {
        return accessKey;
    }

    public String getThirdPlatformId() {
        return thirdPlatformId;
    }

    public String getThirdPlatformAccessKey() {
        return thirdPlatformAccessKey;
    }

    public void bindToThirdPartyAccount(IGGThirdPartyAuthorizationProfile profile, IGGBindThirdPartyAccountListener listener) {
        AccountRegistry.bind(this, profile.getPlatform(), AccountRegistry.userOf(profile.getToken()), profile.getToken(), listener);
    }

    public interface IGGBindThirdPartyAccountListener {
        /** iggId: the account the key is bound to already, when that is the failure; else "". */
        void onComplete(IGGException exception, String iggId, IGGUserBindingProfile binding);
    }
}
