// Stand-in for the game SDK's list of the game's agreements (stubs/: the real SDK is not available here).
package com.syvitia.sdk.agreementsigning.bean;

import java.util.List;

public class IGGAssignedAgreements {
    private final List<IGGAgreement> agreements;

    public IGGAssignedAgreements(List<IGGAgreement> agreements) {
        this.agreements = agreements;
    }

    public List<IGGAgreement> getAgreements() {
        return agreements;
    }
}
