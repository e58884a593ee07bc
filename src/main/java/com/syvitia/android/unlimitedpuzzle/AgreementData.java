/*
 * Plain holder for one agreement's id, versions, names, link and type.
 */
package com.syvitia.android.unlimitedpuzzle;

class AgreementData {
    public int id;

    public int innerVersion;

    public String localizedName;
    public String title;

    public String url;
    public String version;
    public int type;
}
