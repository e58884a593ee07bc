/*
 * Plain data holder whose public fields describe one payment request; it has no behaviour of its
 * own.
 */
package com.syvitia.android.unlimitedpuzzle;

class PayRequest {
    public int ac_id;
    public int ac_sch_cf_id;

    public int mode;
    public int channel;
    public String product_id;
    public int iap_id;
    public String ver;
    public int num;
    public String igg_id;

    public int ac_quest_id;
    public int schedule_id;
}
