// Stand-in for the game SDK's agreement signing client (stubs/: the real SDK is not available here).
package com.syvitia.sdk.agreementsigning;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.syvitia.sdk.account.IGGSession;
import com.syvitia.sdk.agreementsigning.bean.IGGAgreement;
import com.syvitia.sdk.agreementsigning.bean.IGGAgreementSigningFile;
import com.syvitia.sdk.agreementsigning.bean.IGGAgreementSigningStatus;
import com.syvitia.sdk.agreementsigning.bean.IGGAssignedAgreements;
import com.syvitia.sdk.error.IGGException;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;

/** Agreements come from stubs/data/agreements.json; what each account signed is kept in memory. */
public class IGGAgreementSigning {
    /** Entries "<IggId>/<agreement id>/<inner version>". */
    private static final Set<String> SIGNED = new HashSet<>();

    private final Handler main = new Handler(Looper.getMainLooper());

    /** The status holds the agreements the current account has not signed yet. */
    public void requestStatus(IGGStatusRequestListener listener) {
        main.post(() -> {
            String iggId = currentIggId();
            IGGAgreementSigningFile file = readAgreements();
            if (iggId == null || file == null) {
                listener.onResponse(failure(iggId), null);
                return;
            }
            file.getAgreements().removeIf(a -> SIGNED.contains(key(iggId, a)));
            listener.onResponse(IGGException.none(), new IGGAgreementSigningStatus(file));
        });
    }

    public void sign(IGGAgreementSigningFile file, IGGSigningListener listener) {
        main.post(() -> {
            String iggId = currentIggId();
            if (iggId == null || file == null) {
                listener.onSigned(iggId == null ? failure(null) : IGGException.exception("160302", "Nothing to sign"));
                return;
            }
            for (IGGAgreement a : file.getAgreements()) {
                SIGNED.add(key(iggId, a));
            }
            listener.onSigned(IGGException.none());
        });
    }

    /** Every agreement the game has, signed or not. */
    public void requestAssignedAgreements(IGGAssignedAgreementsRequestListener listener) {
        main.post(() -> {
            IGGAgreementSigningFile file = readAgreements();
            if (file == null) {
                listener.onResponse(failure(""), null);
            } else {
                listener.onResponse(IGGException.none(), new IGGAssignedAgreements(file.getAgreements()));
            }
        });
    }

    private static String currentIggId() {
        return IGGSession.currentSession == null ? null : IGGSession.currentSession.getIGGId();
    }

    private static String key(String iggId, IGGAgreement a) {
        return iggId + "/" + a.getId() + "/" + a.getInnerVersion();
    }

    private static IGGException failure(String iggId) {
        return iggId == null ? IGGException.exception("160301", "No account is logged in")
                : IGGException.exception("160201", "No agreements");
    }

    private static IGGAgreementSigningFile readAgreements() {
        try (InputStream in = IGGAgreementSigning.class.getClassLoader().getResourceAsStream("stubs/data/agreements.json")) {
            return new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), IGGAgreementSigningFile.class);
        } catch (Exception e) {
            return null;
        }
    }
}
