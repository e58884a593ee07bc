// Stand-in for Google Mobile Ads' (pre-20.0) rewarded show callback (stubs/: the ads SDK is not available here).
package com.google.android.gms.ads.rewarded;

import androidx.annotation.NonNull;

public abstract class RewardedAdCallback {
    public static final int ERROR_CODE_AD_REUSED = 1;
    public static final int ERROR_CODE_NOT_READY = 2;

    public void onRewardedAdOpened() {
    }

    public void onRewardedAdClosed() {
    }

    public abstract void onUserEarnedReward(@NonNull RewardItem reward);

    public void onRewardedAdFailedToShow(int errorCode) {
    }
}
