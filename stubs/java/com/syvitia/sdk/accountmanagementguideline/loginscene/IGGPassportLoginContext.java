// Stand-in for the game SDK's passport login context (stubs/: the real SDK is not available here).
package com.syvitia.sdk.accountmanagementguideline.loginscene;

import com.syvitia.sdk.IGGSDKConstant.IGGLoginType;
import com.syvitia.sdk.account.AccountRegistry;
import com.syvitia.sdk.account.IGGSession;
import com.syvitia.sdk.error.IGGException;

/** The passport a check was made for, ready to create an account for or to log in with. */
public class IGGPassportLoginContext {
    private final String passport;

    IGGPassportLoginContext(String passport) {
        this.passport = passport;
    }

    public void createAndLogin(IGGPassportCreateAndLoginListener listener) {
        AccountRegistry.login(IGGLoginType.getLoginTypeValue(IGGLoginType.IGG_PASSPORT), passport,
                AccountRegistry.passportKey(passport), true, listener::onComplete);
    }

    public void login(IGGPassportLoginListener listener) {
        AccountRegistry.login(IGGLoginType.getLoginTypeValue(IGGLoginType.IGG_PASSPORT), passport,
                AccountRegistry.passportKey(passport), false, listener::onComplete);
    }

    public interface IGGPassportCreateAndLoginListener {
        void onComplete(IGGException exception, IGGSession session);
    }

    public interface IGGPassportLoginListener {
        void onComplete(IGGException exception, IGGSession session);
    }
}
