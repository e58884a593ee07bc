// Stand-in for the game SDK's agreement signing listener (stubs/: the real SDK is not available here).
package com.syvitia.sdk.agreementsigning;

import com.syvitia.sdk.error.IGGException;

public interface IGGSigningListener {
    void onSigned(IGGException exception);
}
