// Stand-in for the game SDK's login entry point (stubs/: the real SDK is not available here).
package com.syvitia.sdk.account;

import com.syvitia.sdk.account.bean.IGGThirdPartyAuthorizationProfile;
import com.syvitia.sdk.error.IGGException;

public class IGGLogin {
    private static final IGGLogin INSTANCE = new IGGLogin();
    IGGLoginDelegate delegate;

    public static IGGLogin sharedInstance() {
        return INSTANCE;
    }

    public void setLoginDelegate(IGGLoginDelegate delegate) {
        this.delegate = delegate;
    }

    /** Logs in the last session's account, else the device's guest account (made when missing). */
    public void start(IGGLoginListener listener) {
        AccountRegistry.start(listener);
    }

    public void checkThirdPartyAccountHasBind(IGGThirdPartyAuthorizationProfile profile, IGGCheckAccountBindStateListener listener) {
        String user = AccountRegistry.userOf(profile.getToken());
        AccountRegistry.post(() -> {
            String owner = AccountRegistry.ownerOf(profile.getPlatform(), user);
            listener.onComplete(IGGException.none(), owner == null ? "" : owner, owner != null, owner != null);
        });
    }

    public void createAndLoginWithThirdPartyAuthorization(IGGThirdPartyAuthorizationProfile profile, IGGLoginListener listener) {
        AccountRegistry.login(profile.getPlatform(), AccountRegistry.userOf(profile.getToken()), profile.getToken(), true, listener);
    }

    public void loginWithThirdPartyAccount(IGGThirdPartyAuthorizationProfile profile, IGGLoginListener listener) {
        AccountRegistry.login(profile.getPlatform(), AccountRegistry.userOf(profile.getToken()), profile.getToken(), false, listener);
    }

    public interface IGGCheckAccountBindStateListener {
        void onComplete(IGGException exception, String iggId, boolean hasBound, boolean hasCreated);
    }
}
