/*
 * Wraps one rewarded video ad. Init records the activity and initialises the ad network,
 * LoadVideoAd replaces any earlier ad with a new one whose listener forwards impressions,
 * completion and load errors to IggSdkManager, and showAdWithDelay shows it later from the main
 * looper. Init must come first, since LoadVideoAd builds the ad with the stored activity. The ad
 * object is the only state that loading and showing share.
 */
package com.syvitia.android.unlimitedpuzzle;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;

/**
 * Loads and shows one Facebook rewarded video. Events go to the game with the CALLBACK_FBVIDEO_*
 * codes and an empty payload.
 */
public class FBVideoAdUtils {
    private static final String TAG = "FBVideoAdUtils";
    private static final String PLACEMENT_ID = "YOUR_FB_REWARDED_PLACEMENT_ID";
    /**
     * The delay before showAdWithDelay tries to show, in milliseconds.
     */
    private static final long SHOW_DELAY_MS = 500;
    private static FBVideoAdUtils _instance;
    private Activity _activity;
    private RewardedVideoAd rewardedVideoAd;

    public static FBVideoAdUtils Instance() {
        if (_instance == null) {
            _instance = new FBVideoAdUtils();
        }
        return _instance;
    }

    public void Init(Bundle savedInstanceState, Activity activity) {
        _activity = activity;
        AudienceNetworkAds.initialize(activity);
    }

    /**
     * Drops the previous ad, if any, and loads a new one.
     */
    public void LoadVideoAd() {
        if (rewardedVideoAd != null) {
            // Destroying the previous ad before building the next keeps only the newest ad alive.
            rewardedVideoAd.destroy();
        }
        rewardedVideoAd = new RewardedVideoAd(_activity, PLACEMENT_ID);
        rewardedVideoAd.setAdListener(new RewardedVideoAdListener() {
            @Override
            public void onError(Ad ad, AdError error) {
                Log.e(TAG, "load error: " + error.getErrorMessage());
                IggSdkManager.OnIggSdkCallback(IggSdkCallbackConst.CALLBACK_FBVIDEO_LOAD_ERROR, "");
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // A successful load is only logged; the game hears nothing until the video is
                // shown.
                Log.d(TAG, "loaded");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                IggSdkManager.OnIggSdkCallback(IggSdkCallbackConst.CALLBACK_FBVIDEODISPLAYED, "");
            }

            @Override
            public void onRewardedVideoCompleted() {
                IggSdkManager.OnIggSdkCallback(IggSdkCallbackConst.CALLBACK_FBVIDEO_LOOK_END, "");
            }

            @Override
            public void onRewardedVideoClosed() {
                // Closing is only logged. CALLBACK_FBVIDEO_LOOK_END comes from completion, so a
                // video closed early sends no end event.
                Log.d(TAG, "closed");
            }
        });
        rewardedVideoAd.loadAd();
    }

    /**
     * Shows the loaded video after SHOW_DELAY_MS on the main looper. Without a loaded video the
     * game hears CALLBACK_FBVIDEO_LOOK_ERROR.
     */
    public void showAdWithDelay() {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // The check happens when the delayed task runs, not when it was posted, so a load
                // that finishes within the 500 ms still shows. show() returning false is treated
                // like having no video.
                if (rewardedVideoAd == null || !rewardedVideoAd.show()) {
                    Log.e(TAG, "no loaded video to show");
                    IggSdkManager.OnIggSdkCallback(IggSdkCallbackConst.CALLBACK_FBVIDEO_LOOK_ERROR, "");
                }
            }
        }, SHOW_DELAY_MS);
    }
}
