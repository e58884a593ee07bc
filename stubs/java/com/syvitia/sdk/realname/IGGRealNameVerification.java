// Stand-in for the game SDK's real-name verification client (stubs/: the real SDK is not available here).
package com.syvitia.sdk.realname;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.syvitia.sdk.account.IGGSession;
import com.syvitia.sdk.error.IGGException;
import com.syvitia.sdk.realname.bean.IGGRealNameVerificationResult;
import com.syvitia.sdk.realname.bean.IGGRealNameVerificationState;

import java.util.HashMap;
import java.util.Map;

/** Keeps each account's real-name state in memory; an account not seen yet is unauthorized and adult. */
public class IGGRealNameVerification {
    private static final Map<String, IGGRealNameVerificationResult> RESULTS = new HashMap<>();

    private final Handler main = new Handler(Looper.getMainLooper());

    /** Test only: the account's state and minor flag, as if it had gone through verification. */
    public static void setStateForTest(String iggId, IGGRealNameVerificationState state, boolean minor) {
        RESULTS.put(iggId, new IGGRealNameVerificationResult(state, minor));
    }

    /** The account's verification result (also read by the compliance stand-in). */
    public static IGGRealNameVerificationResult resultOf(String iggId) {
        IGGRealNameVerificationResult result = RESULTS.get(iggId);
        return result != null ? result
                : new IGGRealNameVerificationResult(IGGRealNameVerificationState.IGGRealNameVerificationUnauthorized, false);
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
