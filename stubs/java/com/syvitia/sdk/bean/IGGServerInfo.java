// Stand-in for the game SDK's server info bean (stubs/: the real SDK is not available here).
package com.syvitia.sdk.bean;

public class IGGServerInfo {
    private int serverId;

    public void setServerId(int serverId) {
        this.serverId = serverId;
    }

    public int getServerId() {
        return serverId;
    }
}
