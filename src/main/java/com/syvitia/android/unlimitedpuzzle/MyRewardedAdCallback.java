/*
 * A rewarded-ad callback carrying an int index set at construction; the reward handler has an
 * empty body, so earning a reward triggers nothing here.
 */
package com.syvitia.android.unlimitedpuzzle;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;

class MyRewardedAdCallback extends RewardedAdCallback {
    public int index;
    public MyRewardedAdCallback(int index) {
        super();
        this.index = index;
    }

    @Override
    public void onUserEarnedReward(@NonNull RewardItem reward) {
    }
}
