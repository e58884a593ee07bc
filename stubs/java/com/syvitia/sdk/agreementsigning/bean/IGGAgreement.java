// Stand-in for the game SDK's agreement (stubs/: the real SDK is not available here).
package com.syvitia.sdk.agreementsigning.bean;

import com.syvitia.sdk.IGGURLBundle;

/** Filled by Gson from stubs/data/agreements.json. */
public class IGGAgreement {
    private int id;
    private int innerVersion;
    private int type;
    private String localizedName;
    private String title;
    private String url;
    private String version;

    public int getId() {
        return id;
    }

    public int getInnerVersion() {
        return innerVersion;
    }

    public int getType() {
        return type;
    }

    public String getLocalizedName() {
        return localizedName;
    }

    public String getTitle() {
        return title;
    }

    /** The file keeps the path; the server's address comes from the URL base setting. */
    public String getUrl() {
        return IGGURLBundle.serverBase() + url;
    }

    public String getVersion() {
        return version;
    }
}
