// Stand-in for Google Mobile Ads' (pre-20.0) rewarded load callback (stubs/: the ads SDK is not available here).
package com.google.android.gms.ads.rewarded;

public abstract class RewardedAdLoadCallback {
    public void onRewardedAdLoaded() {
    }

    public void onRewardedAdFailedToLoad(int errorCode) {
    }
}
