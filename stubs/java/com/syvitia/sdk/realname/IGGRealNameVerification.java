// Stand-in for the game SDK's real-name verification client (stubs/: the real SDK is not available here).
package com.syvitia.sdk.realname;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.syvitia.sdk.account.AccountRegistry;
import com.syvitia.sdk.account.IGGSession;
import com.syvitia.sdk.error.IGGException;
import com.syvitia.sdk.realname.bean.IGGRealNameVerificationResult;
import com.syvitia.sdk.realname.bean.IGGRealNameVerificationState;

import java.util.HashSet;
import java.util.Set;

/** Each account's real-name state is kept by the account registry; the minors are kept here. */
public class IGGRealNameVerification {
    private static final Set<String> MINORS = new HashSet<>();

    private final Handler main = new Handler(Looper.getMainLooper());

    /** Test only: the account's state and minor flag, as if it had gone through verification. */
    public static void setStateForTest(String iggId, IGGRealNameVerificationState state, boolean minor) {
        AccountRegistry.setRealNameState(iggId, state);
        if (minor) {
            MINORS.add(iggId);
        } else {
            MINORS.remove(iggId);
        }
    }

    /** The account's verification result (also read by the compliance stand-in). */
    public static IGGRealNameVerificationResult resultOf(String iggId) {
        return new IGGRealNameVerificationResult(AccountRegistry.getRealNameState(iggId), MINORS.contains(iggId));
    }

    /** The panel cannot be filled in here: it closes at once and the state stays as it was. */
    public void showPanel(Activity activity, IGGVerificationPanelListener listener) {
        main.post(listener::onClose);
    }

    public void requestState(IGGVerificationStateListener listener) {
        main.post(() -> {
            IGGSession session = IGGSession.currentSession;
            if (session == null) {
                listener.onResult(IGGException.exception("170101", "No account is logged in"), null);
            } else {
                listener.onResult(IGGException.none(), resultOf(session.getIGGId()));
            }
        });
    }
}
