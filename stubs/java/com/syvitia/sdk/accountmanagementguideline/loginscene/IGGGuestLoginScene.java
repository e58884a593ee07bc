// Stand-in for the game SDK's guest login scene (stubs/: the real SDK is not available here).
package com.syvitia.sdk.accountmanagementguideline.loginscene;

import com.syvitia.sdk.IGGSDKConstant.IGGLoginType;
import com.syvitia.sdk.account.AccountRegistry;
import com.syvitia.sdk.account.IGGSession;
import com.syvitia.sdk.error.IGGException;

/** The device's guest account: the account bound to type "guest" with the device uuid. */
public class IGGGuestLoginScene {
    private static String guest() {
        return IGGLoginType.getLoginTypeValue(IGGLoginType.GUEST);
    }

    public void checkCandidate(IGGGuestLoginCheckingListener listener) {
        String user = AccountRegistry.guestUser();
        AccountRegistry.post(() -> {
            String owner = AccountRegistry.ownerOf(guest(), user);
            listener.onComplete(IGGException.none(), owner != null, owner == null ? "" : owner);
        });
    }

    public void createAndLogin(IGGGuestCreateAndLoginListener listener) {
        String user = AccountRegistry.guestUser();
        AccountRegistry.login(guest(), user, user, true, listener::onComplete);
    }

    public void login(IGGGuestLoginListener listener) {
        String user = AccountRegistry.guestUser();
        AccountRegistry.login(guest(), user, user, false, listener::onComplete);
    }

    public interface IGGGuestLoginCheckingListener {
        /** exists: the device has a guest account; iggId: that account's IggId, else "". */
        void onComplete(IGGException exception, boolean exists, String iggId);
    }

    public interface IGGGuestCreateAndLoginListener {
        void onComplete(IGGException exception, IGGSession session);
    }

    public interface IGGGuestLoginListener {
        void onComplete(IGGException exception, IGGSession session);
    }
}
