// Stand-in for the game SDK's real-name panel listener (stubs/: the real SDK is not available here).
package com.syvitia.sdk.realname;

public interface IGGVerificationPanelListener {
    void onClose();
}
