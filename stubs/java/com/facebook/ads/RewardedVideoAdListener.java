// Stand-in for Facebook Audience Network's rewarded video listener (stubs/: the Facebook SDK is not available here).
package com.facebook.ads;

/**
 * Lacks Facebook's onAdClicked callback.
 */
public interface RewardedVideoAdListener {
    void onError(Ad ad, AdError error);

    void onAdLoaded(Ad ad);

    void onLoggingImpression(Ad ad);

    void onRewardedVideoCompleted();

    void onRewardedVideoClosed();
}
