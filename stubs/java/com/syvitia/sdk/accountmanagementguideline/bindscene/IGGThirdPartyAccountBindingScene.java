// Stand-in for the game SDK's third-party account binding scene (stubs/: the real SDK is not available here).
package com.syvitia.sdk.accountmanagementguideline.bindscene;

import com.syvitia.sdk.account.AccountRegistry;
import com.syvitia.sdk.account.IGGSession;
import com.syvitia.sdk.account.bean.IGGThirdPartyAuthorizationProfile;
import com.syvitia.sdk.error.IGGException;

public class IGGThirdPartyAccountBindingScene {
    /** Binds to the current session's account; bound elsewhere: an exception and that IggId. */
    public void bind(IGGThirdPartyAuthorizationProfile profile, IGGThirdPartyAccountBindListener listener) {
        AccountRegistry.bind(IGGSession.currentSession, profile.getPlatform(), AccountRegistry.userOf(profile.getToken()),
                profile.getToken(), (e, iggId, binding) -> listener.onComplete(e, iggId));
    }

    public interface IGGThirdPartyAccountBindListener {
        void onComplete(IGGException exception, String iggId);
    }
}
