/*
 * Keeps one Google rewarded ad per slot in ads. LoadAd replaces the slot's ad and starts loading
 * it; ShowAd shows the slot's ad and removes it on close, so the slot must be loaded again before
 * the next show. Every load and show event goes out through send. Init must run first, because ads
 * are built with the stored activity.
 */
package com.syvitia.android.unlimitedpuzzle;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads and shows Google rewarded ads, one per slot. The slot is the number the game passes to
 * LoadAd and ShowAd, and every event is reported to the game with that slot as payload.
 */
public class GGRewardedAdUtils {
    private static final String TAG = "GGRewardedAdUtils";
    private static final String AD_UNIT_ID = "YOUR_ADMOB_REWARDED_AD_UNIT_ID";
    private static GGRewardedAdUtils _instance;
    private Activity _activity;
    /**
     * Maps each slot to its ad. An entry exists from LoadAd until the ad closes, including while
     * the ad is still loading and after a failed load.
     */
    private final Map<Integer, RewardedAd> ads = new HashMap<Integer, RewardedAd>();

    public static GGRewardedAdUtils Instance() {
        if (_instance == null) {
            _instance = new GGRewardedAdUtils();
        }
        return _instance;
    }

    public void Init(Bundle savedInstanceState, Activity activity) {
        _activity = activity;
        MobileAds.initialize(activity);
    }

    /**
     * Starts loading a fresh ad for the slot; a rewarded ad can be shown only once.
     */
    public void LoadAd(String slot) {
        final int index = parseSlot(slot);
        RewardedAd ad = new RewardedAd(_activity, AD_UNIT_ID);
        // The ad is stored before loading starts, so a second LoadAd for the same slot replaces
        // the first ad.
        ads.put(index, ad);
        ad.loadAd(new AdRequest.Builder().build(), new MyRewardedAdLoadCallback(index) {
            @Override
            public void onRewardedAdLoaded() {
                Log.d(TAG, "loaded " + index);
                send(IggSdkCallbackConst.RewardedAdLoaded, index);
            }

            @Override
            public void onRewardedAdFailedToLoad(int errorCode) {
                Log.e(TAG, "load failed " + index + " error " + errorCode);
                // A load failure sends two events in order: the specific video error first, then
                // the general error.
                send(IggSdkCallbackConst.CALLBACK_GOOGLE_VIDEO_LOAD_ERROR, index);
                send(IggSdkCallbackConst.RewardedAdError, index);
            }
        });
    }

    /**
     * Shows the slot's loaded ad. Without one the game hears CALLBACK_GOOGLE_VIDEO_LOOK_ERROR.
     */
    public void ShowAd(String slot) {
        final int index = parseSlot(slot);
        RewardedAd ad = ads.get(index);
        if (ad == null) {
            Log.e(TAG, "no loaded ad for " + index);
            send(IggSdkCallbackConst.CALLBACK_GOOGLE_VIDEO_LOOK_ERROR, index);
            return;
        }
        ad.show(_activity, new MyRewardedAdCallback(index) {
            @Override
            public void onRewardedAdOpened() {
                // Opening sends two events, in this order.
                send(IggSdkCallbackConst.CALLBACK_AD_OPENED, index);
                send(IggSdkCallbackConst.CALLBACK_GOOGLE_VIDEODISPLAYED, index);
            }

            @Override
            public void onUserEarnedReward(@NonNull RewardItem reward) {
                // RewardedAdComplete is sent only when the user earned the reward; an ad closed
                // without a reward sends only LOOK_END.
                send(IggSdkCallbackConst.RewardedAdComplete, index);
            }

            @Override
            public void onRewardedAdClosed() {
                // The ad is removed on close, so a second ShowAd for the slot without a new LoadAd
                // reports CALLBACK_GOOGLE_VIDEO_LOOK_ERROR.
                ads.remove(index);
                send(IggSdkCallbackConst.CALLBACK_GOOGLE_VIDEO_LOOK_END, index);
            }

            @Override
            public void onRewardedAdFailedToShow(int errorCode) {
                Log.e(TAG, "show failed " + index + " error " + errorCode);
                send(IggSdkCallbackConst.CALLBACK_GOOGLE_VIDEO_LOOK_ERROR, index);
            }
        });
    }

    /**
     * "2" gives slot 2; anything that is not a number gives slot 0.
     */
    private static int parseSlot(String slot) {
        try {
            // Trimming lets " 3 " give 3. A null slot throws NullPointerException, which is caught
            // as a RuntimeException just like NumberFormatException, so it also gives 0.
            return Integer.parseInt(slot.trim());
        } catch (RuntimeException e) {
            Log.e(TAG, "bad slot " + slot + ", using 0");
            return 0;
        }
    }

    private static void send(int code, int index) {
        // The payload is the slot as decimal text, "2" for slot 2.
        IggSdkManager.OnIggSdkCallback(code, String.valueOf(index));
    }
}
