// Stand-in for the game SDK's file of agreements to sign (stubs/: the real SDK is not available here).
package com.syvitia.sdk.agreementsigning.bean;

import java.util.List;

/** Filled by Gson from stubs/data/agreements.json. */
public class IGGAgreementSigningFile {
    private String localizedTitle;
    private String localizedCaption;
    private String localizedAction;
    private List<IGGAgreement> agreements;

    /** The same texts with other agreements. */
    IGGAgreementSigningFile withAgreements(List<IGGAgreement> list) {
        IGGAgreementSigningFile file = new IGGAgreementSigningFile();
        file.localizedTitle = localizedTitle;
        file.localizedCaption = localizedCaption;
        file.localizedAction = localizedAction;
        file.agreements = list;
        return file;
    }

    public List<IGGAgreement> getAgreements() {
        return agreements;
    }

    public String getLocalizedTitle() {
        return localizedTitle;
    }

    public String getLocalizedCaption() {
        return localizedCaption;
    }

    public String getLocalizedAction() {
        return localizedAction;
    }
}
