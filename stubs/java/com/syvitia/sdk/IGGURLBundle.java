// Stand-in for the game SDK's URL bundle (stubs/: the real SDK is not available here).
package com.syvitia.sdk;

public class IGGURLBundle {
    private static final IGGURLBundle INSTANCE = new IGGURLBundle();

    public static IGGURLBundle sharedInstance() {
        return INSTANCE;
    }

    /** The one URL base setting of the stand-ins. */
    public static String serverBase() {
        return System.getProperty("stubs.server.url", "http://localhost");
    }

    private String url(String path) {
        return serverBase() + "/" + path + "?game_id=" + IGGSDK.sharedInstance().getGameId();
    }

    public String forumURL() {
        return url("forum");
    }

    public String livechatURL() {
        return url("livechat");
    }

    public String paymentLivechatURL() {
        return url("livechat/payment");
    }

    public String serviceURL() {
        return url("service");
    }

    /** The passport sign-in page the passport scenes open. */
    public String passportURL() {
        return url("passport");
    }
}
