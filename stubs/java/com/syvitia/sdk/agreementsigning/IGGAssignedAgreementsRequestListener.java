// Stand-in for the game SDK's assigned agreements listener (stubs/: the real SDK is not available here).
package com.syvitia.sdk.agreementsigning;

import com.syvitia.sdk.agreementsigning.bean.IGGAssignedAgreements;
import com.syvitia.sdk.error.IGGException;

public interface IGGAssignedAgreementsRequestListener {
    void onResponse(IGGException exception, IGGAssignedAgreements agreements);
}
