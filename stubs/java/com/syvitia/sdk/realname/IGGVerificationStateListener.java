// Stand-in for the game SDK's real-name state listener (stubs/: the real SDK is not available here).
package com.syvitia.sdk.realname;

import com.syvitia.sdk.error.IGGException;
import com.syvitia.sdk.realname.bean.IGGRealNameVerificationResult;

public interface IGGVerificationStateListener {
    void onResult(IGGException exception, IGGRealNameVerificationResult result);
}
