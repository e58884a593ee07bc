// Stand-in for the game SDK's login delegate (stubs/: the real SDK is not available here).
package com.syvitia.sdk.account;

public interface IGGLoginDelegate {
    void onSessionExpired(IGGSession session);
}
