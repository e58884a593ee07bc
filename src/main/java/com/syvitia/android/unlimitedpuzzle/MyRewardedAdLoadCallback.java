/*
 * A rewarded-ad load callback that only adds a public int index set at construction.
 */
package com.syvitia.android.unlimitedpuzzle;

import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

class MyRewardedAdLoadCallback extends RewardedAdLoadCallback {
    public int index;
    public MyRewardedAdLoadCallback(int index) {
        super();
        this.index = index;
    }
}
