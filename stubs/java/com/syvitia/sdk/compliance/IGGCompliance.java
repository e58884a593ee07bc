// Stand-in for the game SDK's minor-protection compliance check (stubs/: the real SDK is not available here).
package com.syvitia.sdk.compliance;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.syvitia.sdk.IGGSDK;
import com.syvitia.sdk.account.IGGSession;
import com.syvitia.sdk.compliance.bean.IGGComplianceDurationRestriction;
import com.syvitia.sdk.compliance.bean.IGGComplianceRestrictions;
import com.syvitia.sdk.compliance.bean.IGGComplianceStatus;
import com.syvitia.sdk.compliance.bean.IGGComplianceTimeRestriction;
import com.syvitia.sdk.error.IGGException;
import com.syvitia.sdk.payment.bean.IGGPurchaseRestriction;
import com.syvitia.sdk.realname.IGGRealNameVerification;
import com.syvitia.sdk.realname.IGGVerificationPanelListener;
import com.syvitia.sdk.realname.bean.IGGRealNameVerificationResult;

/** Answers from the current account's real-name state; minors get the fixed policy below. */
public class IGGCompliance {
    public interface IGGComplianceClearListener {
        void onUnverified(IGGComplianceStatus status);

        void onFoundMinor(IGGComplianceStatus status, IGGComplianceRestrictions restrictions);

        void onAdult(IGGComplianceStatus status);

        void onPostponing(IGGComplianceStatus status);

        void onError(IGGException exception);
    }

    private static final IGGComplianceRestrictions MINOR_POLICY = new IGGComplianceRestrictions(
            new IGGComplianceTimeRestriction("20:00", "21:00", "Minors may play from 20:00 to 21:00."),
            new IGGComplianceDurationRestriction(1, "Minors may play 1 hour a day."),
            new IGGPurchaseRestriction(50, 200, "Minors may spend up to 50 a purchase and 200 a month."));

    private final Handler main = new Handler(Looper.getMainLooper());

    public void check(IGGComplianceClearListener listener) {
        main.post(() -> {
            if (IGGSession.currentSession == null) {
                listener.onError(IGGException.exception("180101", "No account is logged in"));
                return;
            }
            IGGRealNameVerificationResult result = IGGRealNameVerification.resultOf(IGGSession.currentSession.getIGGId());
            IGGComplianceStatus status = new IGGComplianceStatus(IGGSDK.sharedInstance().isChinaMainland(), result);
            switch (result.getState()) {
                case IGGRealNameVerificationAuthorized:
                    if (result.isMinor()) {
                        listener.onFoundMinor(status, MINOR_POLICY);
                    } else {
                        listener.onAdult(status);
                    }
                    break;
                case IGGRealNameVerificationSumbitted:
                    listener.onPostponing(status);
                    break;
                default:
                    listener.onUnverified(status);
                    break;
            }
        });
    }

    /** The panel cannot be filled in here: it closes at once and the state stays as it was. */
    public void showRealNameVerificationPanel(Context context, IGGVerificationPanelListener listener) {
        main.post(listener::onClose);
    }
}
