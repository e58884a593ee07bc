// Stand-in for the game SDK's app config bean (stubs/: the real SDK is not available here).
package com.syvitia.sdk.bean;

import com.syvitia.sdk.IGGURLBundle;

import java.net.InetAddress;
import java.net.URI;

/** A config as loaded by IGGAppConfigService: its name, its raw text and when it was loaded. */
public class IGGAppConfig {
    public enum Source { SERVER }

    private final String name;
    private final String rawString;
    private final long serverTimestamp;

    public IGGAppConfig(String name, String rawString, long serverTimestamp) {
        this.name = name;
        this.rawString = rawString;
        this.serverTimestamp = serverTimestamp;
    }

    public String getId() {
        return name;
    }

    public String getRawString() {
        return rawString;
    }

    public String getClientIP() {
        return InetAddress.getLoopbackAddress().getHostAddress();
    }

    public String getProtocolNumber() {
        return String.valueOf(URI.create(IGGURLBundle.serverBase()).getScheme());
    }

    public String getNode() {
        return String.valueOf(URI.create(IGGURLBundle.serverBase()).getHost());
    }

    public Source getSource() {
        return Source.SERVER;
    }

    public long getServerTimestamp() {
        return serverTimestamp;
    }

    public String getUpdateAt() {
        return String.valueOf(serverTimestamp);
    }
}
