/*
 * A singleton, created on first use, that wraps the WeGamers community SDK. Init stores the
 * activity, fills the SDK parameters with the IggSdkManager account ID and the device model,
 * starts the SDK, and registers listeners. Those listeners report init completion and message
 * red-dot changes through IggSdkManager.OnIggSdkCallback. onResume does nothing until Init has
 * stored an activity, while onPause and onDestroy forward to the SDK unconditionally.
 */
package com.syvitia.android.unlimitedpuzzle;

import android.app.Activity;
import android.util.Log;

import com.syvitia.android.WegamersSDK;
import com.syvitia.android.core.model.WeGamersSDKParams;
import com.syvitia.android.util.WeGamersUtil;

public class WeGamerManager {
    private static WeGamerManager _instance = null;
    private Activity _activity = null;
    private static String TAG = "WeGamerManager";

    /**
     * Created on the first call and reused on every call after that.
     */
    public static WeGamerManager Instance() {
        if (_instance == null) {
            _instance = new WeGamerManager();
        }
        return _instance;
    }

    public void Init(final Activity activity, String appId) {
        Log.d(TAG, "Init WeGamers");
        _activity = activity;
        WeGamersSDKParams sdkParams = new WeGamersSDKParams();
        // IggID is read once at Init, so a later change reaches the SDK only if Init runs again.
        sdkParams.setGameAccountId(IggSdkManager.Instance().IggID);
        sdkParams.setNickName(WeGamersUtil.getSystemModel());
        sdkParams.setSkinType(2);
        sdkParams.setLandscape(false);
        sdkParams.setSdkId("YOUR_WEGAMERS_SDK_ID");
        sdkParams.setSessionkey("YOUR_WEGAMERS_SESSION_KEY");
        WegamersSDK.getInstance().setSdkParams(sdkParams);

        WegamersSDK.getInstance().initialize(_activity, new WegamersSDK.WGSDKInitListener() {

            @Override
            public void onInitComplete() {
                Log.d(TAG, "WeGamers init complete");
                IggSdkManager.OnIggSdkCallback(IggSdkCallbackConst.WeGamersInited, "1");
            }

            @Override
            public void onShowEntrance(boolean arg0) {

            }
        });

        // 玩家消息提醒监听器
        WegamersSDK.getInstance().setWGMsgReddotListener(new WegamersSDK.WGMsgReddotListener() {
            @Override
            public void onMsgReddot(boolean isNotice) {
                // The red-dot state is reported as "1" when there is a notice and "0" otherwise.
                IggSdkManager.OnIggSdkCallback(IggSdkCallbackConst.WeGamersRedNotify,isNotice? "1":"0");
            }
        });
    }

    public void onResume() {
        // Until Init has stored an activity, resume touches neither the notice check nor the SDK.
        if (_activity == null) {
            return;
        }
        WegamersSDK.getInstance().checkNewNoticeMessage(_activity);
        WegamersSDK.getInstance().onResume();
    }

    public void onPause() {
        WegamersSDK.getInstance().onPause();
    }

    public void onDestroy() {
        WegamersSDK.getInstance().onDestroy();
    }

    public void SetInCombat(boolean isInCombat) {
        WegamersSDK.getInstance().setInComBat(isInCombat);
    }

    public void EnterCommunity() {
        // Opens the community view with the activity stored by Init.
        WegamersSDK.getInstance().startBrowser(_activity);
    }
}
