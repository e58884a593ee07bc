/*
 * Wraps the AppsFlyer SDK in a lazily created singleton for install attribution and event
 * reporting. Init must run first: it keeps the context that both event methods pass on, resolves a
 * game id, registers a listener that only logs, sets the customer user id to JSON text of the form
 * {"g_id": id}, and starts tracking. InitIggGameID later replaces that customer id with the id the
 * game SDK reports. Sign_Up sends SIGN_UP once per stored flag, while UpEvent sends a named event
 * on every call.
 */
package com.syvitia.android.unlimitedpuzzle;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.syvitia.android.raidspuzzlesrpgquest.R;
import com.syvitia.sdk.IGGSDK;
import com.syvitia.util.LocalStorage;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AFHelp {

    public static final String TAG = "AFHelp";
    /**
     * Set by Init and passed to every trackEvent call; null until Init runs.
     */
    Context context;
    Application application;

    private static AFHelp _instance;
    private static final String AF_DEV_KEY = "YOUR_APPSFLYER_DEV_KEY";
    static String SignTime = "SingnTiem";

    public static AFHelp Instance() {
        if (_instance == null)
            _instance = new AFHelp();
        return _instance;
    }

    public AFHelp() {
    }

    public void Init(Context context, Application _application) {
        this.context = context;
        application = _application;

        // 加载conversion数据
        AppsFlyerConversionListener conversionListener = new AppsFlyerConversionListener() {
            // Logs each attribution key and value; nothing is stored or forwarded.
            @Override
            public void onInstallConversionDataLoaded(Map<String, String> data) {
                for (String attrName : data.keySet()) {
                    Log.d(TAG, "attribute: " + attrName + " = " + data.get(attrName));
                }

            }

            @Override
            public void onInstallConversionFailure(String s) {
                Log.d(TAG, "error getting conversion data: " + s);
            }

            @Override
            public void onAppOpenAttribution(Map<String, String> map) {


                Log.i(TAG, "onAppOpenAttribution: ");

            }

            @Override
            public void onAttributionFailure(String s) {
                Log.d("LOG_TAG", "error onAttributionFailure : " + s);
            }
        };
        // 初始化AF
        LocalStorage appConfigStorage = new LocalStorage(application, "igggameid");
        String GameID = appConfigStorage.readString("gameid");

        // An empty stored id falls back to the igggameid string resource.
        if (GameID.isEmpty()) {
            GameID = application.getApplicationContext().getString(R.string.igggameid);

        }

        AppsFlyerLib.getInstance().init(AF_DEV_KEY, conversionListener, context);

        // 将GameID设置为CustomerUserId
        JSONObject idmap = new JSONObject();
        // Stays empty if building the JSON throws, and then the customer user id is set to an
        // empty string; a game id of 123 gives {"g_id":"123"}.
        String idStr = "";
        try {
            idmap.put("g_id", GameID);
            idStr = idmap.toString();

        } catch (Exception e) {

        }

        Log.i(TAG, "InitAF GameID: " + GameID);

        // Set after init and before startTracking, so the id is in place when tracking starts.
        AppsFlyerLib.getInstance().setCustomerUserId(idStr);
        // 启动AF
        AppsFlyerLib.getInstance().startTracking(application);
    }

    /**
     * Overwrites the customer user id from Init with the same JSON shape, built from the game
     * SDK's id; tracking is not restarted.
     */
    public void InitIggGameID() {

        JSONObject idmap = new JSONObject();
        String idStr = "";
        try {
            idmap.put("g_id", IGGSDK.sharedInstance().getGameId());
            idStr = idmap.toString();

        } catch (Exception e) {

        }

        Log.i(TAG, "InitAF InitIggGameID: " + IGGSDK.sharedInstance().getGameId());

        AppsFlyerLib.getInstance().setCustomerUserId(idStr);

    }

    public void Sign_Up(String userID) {
        Log.i(TAG, "Sign_Up: ");

        // The flag lives in its own storage file under the game SDK's Application and is written
        // true before the event is sent, so later calls skip SIGN_UP however that send went.
        LocalStorage appConfigStorage = new LocalStorage(IGGSDK.sharedInstance().getApplication(), "appsflyer_event_file");
        Boolean upFlag = appConfigStorage.readBoolean("signUpFlag");
        if (!upFlag) {

            appConfigStorage.writeBoolean("signUpFlag", true);

            Map<String, Object> eventValue = new HashMap<String, Object>();
            eventValue.put("userid", userID);
            AppsFlyerLib.getInstance().trackEvent(context, "SIGN_UP", eventValue);
        }

    }

    /**
     * Sends on each call, with no de-duplication, and puts iggID under the userid key.
     */
    public void UpEvent(String eventName, String iggID) {
        Log.i(TAG, "UpEvent: " + eventName + "IGGID:" + iggID);
        Map<String, Object> eventValue = new HashMap<String, Object>();
        eventValue.put("userid", iggID);
        AppsFlyerLib.getInstance().trackEvent(context, eventName, eventValue);
    }


}
