// Stand-in for Google Mobile Ads' earned reward (stubs/: the ads SDK is not available here).
package com.google.android.gms.ads.rewarded;

/**
 * No getType or getAmount in this stub, unlike Google Mobile Ads.
 */
public interface RewardItem {
}
