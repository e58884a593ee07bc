/*
 * Orders agreements by ascending id by returning the difference of the two ids.
 */
package com.syvitia.android.unlimitedpuzzle;

import com.syvitia.sdk.agreementsigning.bean.IGGAgreement;

import java.util.Comparator;

class AgreementComparator implements Comparator<IGGAgreement> {
    @Override
    public int compare(IGGAgreement o1, IGGAgreement o2) {
        return o1.getId() - o2.getId();
    }
}
