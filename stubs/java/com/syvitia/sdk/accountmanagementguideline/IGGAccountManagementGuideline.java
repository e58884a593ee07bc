// Stand-in for the game SDK's account management guideline (stubs/: the real SDK is not available here).
package com.syvitia.sdk.accountmanagementguideline;

import android.app.Activity;

import com.syvitia.sdk.account.AccountRegistry;
import com.syvitia.sdk.account.IGGSession;
import com.syvitia.sdk.accountmanagementguideline.bindscene.IGGPassportBindingScene;
import com.syvitia.sdk.accountmanagementguideline.bindscene.IGGThirdPartyAccountBindingScene;
import com.syvitia.sdk.accountmanagementguideline.loginscene.IGGGuestLoginScene;
import com.syvitia.sdk.accountmanagementguideline.loginscene.IGGPassportLoginScene;
import com.syvitia.sdk.accountmanagementguideline.loginscene.IGGThirdPartyAccountLoginScene;
import com.syvitia.sdk.accountmanagementguideline.valueobject.IGGUserProfile;
import com.syvitia.sdk.error.IGGException;

public class IGGAccountManagementGuideline {
    private static final IGGAccountManagementGuideline INSTANCE = new IGGAccountManagementGuideline();
    private final LoginScenes loginScenes = new LoginScenes();
    private final BindScenes bindScenes = new BindScenes();
    private IGGAccountManagerGuidelineCompatProxy compatProxy;

    public static IGGAccountManagementGuideline sharedInstance() {
        return INSTANCE;
    }

    /** The scenes keep their pending passport request, so the same ones are handed out each time. */
    public LoginScenes getAccountLoginScene(Activity activity) {
        return loginScenes;
    }

    public BindScenes getAccountBindScene(Activity activity) {
        return bindScenes;
    }

    public void setCompatProxy(IGGAccountManagerGuidelineCompatProxy compatProxy) {
        this.compatProxy = compatProxy;
    }

    /** The proxy's session (else the current one) with the bindings of the proxy's login types. */
    public IGGUserProfile getUserProfile() {
        IGGAccountManagerGuidelineCompatProxy proxy = compatProxy;
        return proxy == null ? AccountRegistry.profile(IGGSession.currentSession, null)
                : AccountRegistry.profile(proxy.getIGGSession(), proxy.getSupportedLoginTypes());
    }

    public void loadUser(IGGAccountManagementGuidelineListener listener) {
        AccountRegistry.post(() -> {
            IGGUserProfile profile = getUserProfile();
            listener.onComplete(profile == null ? IGGException.exception(AccountRegistry.CODE_NO_SESSION, "Not logged in")
                    : IGGException.none(), profile);
        });
    }

    public interface IGGAccountManagementGuidelineListener {
        void onComplete(IGGException exception, IGGUserProfile profile);
    }

    public static class LoginScenes {
        private final IGGPassportLoginScene passportLoginScene = new IGGPassportLoginScene();
        private final IGGGuestLoginScene guestLoginScene = new IGGGuestLoginScene();
        private final IGGThirdPartyAccountLoginScene thirdPartyAccountLoginScene = new IGGThirdPartyAccountLoginScene();

        public IGGPassportLoginScene getIGGPassportLoginScene() {
            return passportLoginScene;
        }

        public IGGGuestLoginScene getGuestLoginScene() {
            return guestLoginScene;
        }

        public IGGThirdPartyAccountLoginScene getThirdPartyAccountLoginScene() {
            return thirdPartyAccountLoginScene;
        }
    }

    public static class BindScenes {
        private final IGGPassportBindingScene passportBindingScene = new IGGPassportBindingScene();
        private final IGGThirdPartyAccountBindingScene thirdPartyAccountBindingScene = new IGGThirdPartyAccountBindingScene();

        public IGGPassportBindingScene getIGGPassportBindingScene() {
            return passportBindingScene;
        }

        public IGGThirdPartyAccountBindingScene getThirdPartyAccountBindingScene() {
            return thirdPartyAccountBindingScene;
        }
    }
}
