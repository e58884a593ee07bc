// Stand-in for the game SDK's account guideline compat proxy (stubs/: the real SDK is not available here).
package com.syvitia.sdk.accountmanagementguideline;

import com.syvitia.sdk.account.IGGSession;

import java.util.List;

public interface IGGAccountManagerGuidelineCompatProxy {
    IGGSession getIGGSession();

    List<String> getSupportedLoginTypes();
}
