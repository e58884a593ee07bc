// Stand-in for the game SDK's game delegate (stubs/: the real SDK is not available here).
package com.syvitia.sdk;

import com.syvitia.sdk.bean.IGGCharacter;
import com.syvitia.sdk.bean.IGGServerInfo;

import java.util.Map;

public interface IGGGameDelegate {
    IGGCharacter getCharacter();

    IGGServerInfo getServerInfo();

    Map<String, String> getCustomInfo();
}
