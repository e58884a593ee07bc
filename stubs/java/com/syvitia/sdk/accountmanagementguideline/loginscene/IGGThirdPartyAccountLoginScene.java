// Stand-in for the game SDK's third-party account login scene (stubs/: the real SDK is not available here).
package com.syvitia.sdk.accountmanagementguideline.loginscene;

import com.syvitia.sdk.account.AccountRegistry;
import com.syvitia.sdk.account.IGGSession;
import com.syvitia.sdk.account.bean.IGGThirdPartyAuthorizationProfile;
import com.syvitia.sdk.error.IGGException;

public class IGGThirdPartyAccountLoginScene {
    public void checkCandidate(IGGThirdPartyAuthorizationProfile profile, IGGThirdPartyAccountLoginCheckListener listener) {
        String user = AccountRegistry.userOf(profile.getToken());
        AccountRegistry.post(() -> {
            String owner = AccountRegistry.ownerOf(profile.getPlatform(), user);
            listener.onComplete(IGGException.none(), owner != null, owner == null ? "" : owner);
        });
    }

    public void createAndLogin(IGGThirdPartyAuthorizationProfile profile, IGGThirdPartyAccountCreateAndLoginListener listener) {
        AccountRegistry.login(profile.getPlatform(), AccountRegistry.userOf(profile.getToken()), profile.getToken(), true, listener::onComplete);
    }

    public void login(IGGThirdPartyAuthorizationProfile profile, IGGThirdPartyAccountLoginListener listener) {
        AccountRegistry.login(profile.getPlatform(), AccountRegistry.userOf(profile.getToken()), profile.getToken(), false, listener::onComplete);
    }

    public interface IGGThirdPartyAccountLoginCheckListener {
        /** iggId: the account the third-party account is bound to, else "". */
        void onComplete(IGGException exception, boolean hasBound, String iggId);
    }

    public interface IGGThirdPartyAccountCreateAndLoginListener {
        void onComplete(IGGException exception, IGGSession session);
    }

    public interface IGGThirdPartyAccountLoginListener {
        void onComplete(IGGException exception, IGGSession session);
    }
}
