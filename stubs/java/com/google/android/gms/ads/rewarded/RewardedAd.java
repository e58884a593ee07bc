// Stand-in for Google Mobile Ads' (pre-20.0) rewarded ad (stubs/: the ads SDK is not available here).
// Loading always succeeds; showing opens, rewards and closes the ad. Each ad is shown once.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

public class RewardedAd {
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean loaded;
    private boolean shown;

    public RewardedAd(Context context, String adUnitId) {
    }

    /**
     * Always reports a load in this stub, ignoring request and ad unit, while Google Mobile Ads
     * fetches an ad and may fail.
     */
    public void loadAd(AdRequest request, final RewardedAdLoadCallback callback) {
        main.post(() -> {
            loaded = true;
            callback.onRewardedAdLoaded();
        });
    }

    public boolean isLoaded() {
        return loaded && !shown;
    }

    public void show(Activity activity, final RewardedAdCallback callback) {
        if (!isLoaded()) {
            final int error = shown ? RewardedAdCallback.ERROR_CODE_AD_REUSED : RewardedAdCallback.ERROR_CODE_NOT_READY;
            main.post(() -> callback.onRewardedAdFailedToShow(error));
            return;
        }
        shown = true;
        main.post(() -> {
            callback.onRewardedAdOpened();
            callback.onUserEarnedReward(new RewardItem() {
            });
            callback.onRewardedAdClosed();
        });
    }
}
