// Stand-in for the game SDK's agreement signing status (stubs/: the real SDK is not available here).
package com.syvitia.sdk.agreementsigning.bean;

import java.util.ArrayList;
import java.util.List;

public class IGGAgreementSigningStatus {
    private final IGGAgreementSigningFile unsigned;

    /** unsigned: the agreements the account still has to sign, with the file's texts. */
    public IGGAgreementSigningStatus(IGGAgreementSigningFile unsigned) {
        this.unsigned = unsigned;
    }

    /** The unsigned agreements of the given types, in the order of types; null when there are none. */
    public IGGAgreementSigningFile prepareFileToBeSigned(List<Integer> types) {
        List<IGGAgreement> list = new ArrayList<>();
        for (Integer type : types) {
            for (IGGAgreement a : unsigned.getAgreements()) {
                if (a.getType() == type) {
                    list.add(a);
                }
            }
        }
        return list.isEmpty() ? null : unsigned.withAgreements(list);
    }
}
