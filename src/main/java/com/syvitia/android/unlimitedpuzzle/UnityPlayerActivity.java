/*
 * Hosts the Unity player as this activity's only view and bridges it to native SDK helpers. The
 * public Native*, AF_* and ad methods each take one string. Most of them parse that string on the
 * calling thread and then post the real work to the UI thread through runOnUiThread, where they
 * call singletons such as IggSdkManager, WeGamerManager, NotificationMgr and the ad utilities.
 * Results go back to the game through UnityMessage. Lifecycle callbacks forward to the UnityPlayer
 * and to those singletons. Other code reaches this activity through the static _instance, which is
 * set in onCreate.
 */
package com.syvitia.android.unlimitedpuzzle;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.crashlytics.android.Crashlytics;
import com.unity3d.player.UnityPlayer;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class UnityPlayerActivity extends Activity {
    /**
     * Requested as a pair by GetReadWrite under REQUEST_PERMISSION_CODE, although the grant check
     * there looks only at the write permission.
     */
    private static String[] PERMISSIONS_STORAGE = {
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"};
    private static int REQUEST_PERMISSION_CODE = 1;
    protected UnityPlayer mUnityPlayer;
    /**
     * Assigned at the start of onCreate, so Instance() returns null before any activity is created
     * and afterwards points at the most recently created one.
     */
    private static UnityPlayerActivity _instance;
    /**
     * These counters are static, so they span every instance of the activity; onResume bumps
     * resumed and onPause bumps paused, and IsFront compares the two.
     */
    private static int stopped = 0, started = 0, resumed = 0, paused = 0;
    public static final int REQ_SELECT_GOOGLE_ACCOUNT_REQUIRED = 55665;

    public static UnityPlayerActivity Instance() {
        return _instance;
    }

    /**
     * Joins state and message with a comma for the OnResult method; for example, state 0 and "ok"
     * arrive as "0,ok".
     */
    public static void UnityMessageEx(int state, String msg) {
        UnityMessage("OnResult", state + "," + msg);
    }

    public static void UnityMessage(String method, String msg) {
        Log.d("Main Activity", "UnityMessage " + method + " " + msg);
        // The Unity bridge calls the method named by method on the game object "SDKManager", with
        // msg as its single string argument.
        UnityPlayer.UnitySendMessage("SDKManager", method, msg);
    }

    /**
     * Both steps run in one UI-thread task, with the language set before the game ID is
     * initialised.
     */
    public void NativeInitLanguage(final String  postfix) {
        runOnUiThread(new Runnable() {
            public void run() {
                IggSdkManager.Instance().InitLanguage(postfix);
                AFHelp.Instance().InitIggGameID();
            }
        });
    }

    public void NativeRequestAppConfig(final String jsonString) {
        runOnUiThread(new Runnable() {
            public void run() {
                IggSdkManager.Instance().RequestAppConfig(jsonString);
            }
        });
    }

    public void NativeLogin(final String jsonString) {
        runOnUiThread(new Runnable() {
            public void run() {
                IggSdkManager.Instance().login();
            }
        });
    }

    public void NativeOnLoginServerFail(final String jsonString) {
        runOnUiThread(new Runnable() {
            public void run() {
                IggSdkManager.Instance().OnLoginServerFail();
            }
        });
    }

    public void NativeLoadUser(final String jsonString){
        runOnUiThread(new Runnable() {
            public void run() {
                IggSdkManager.Instance().LoadUser();
            }
        });
    }

    public void NativeBindThirdPartyAccount(final String jsonString) {
        // Parsing happens on the caller's thread, so a non-numeric string throws
        // NumberFormatException back to the caller and nothing is posted; the same holds for the
        // other methods that parse before runOnUiThread.
        int type = Integer.parseInt(jsonString);
        runOnUiThread(new Runnable() {
            public void run() {
                IggSdkManager.Instance().BindThirdPartyAccount(type);
            }
        });
    }

    public void NativeDialogConfirm(final String jsonString) {
        final int id = Integer.parseInt(jsonString);
        runOnUiThread(new Runnable() {
            public void run() {
                IggSdkManager.Instance().GameDialogConfirm(id);
            }
        });
    }

    public void NativeSwitchThirdPartyAccount(final String jsonString) {
        // Expects "type,autoLogin"; e.g. "5,1" gives account type 5 with auto login. Any second
        // value other than 1 means false. A missing second field throws
        // ArrayIndexOutOfBoundsException.
        String[] data = jsonString.split(",");
        final int type = Integer.parseInt(data[0]);
        final boolean autoLogin = Integer.parseInt(data[1]) == 1;
        runOnUiThread(new Runnable() {
            public void run() {
              // CurrentAction is set within the same UI-thread task, just before
              // SwitchThirdPartyAccount is called.
              IggSdkManager.Instance().CurrentAction = IggSdkManager.IggSdkAction.SWITCHACCOUNT;
              IggSdkManager.Instance().SwitchThirdPartyAccount(type, autoLogin);
            }
        });
    }

    public void NativeGameForum(final String jsonString) {
        runOnUiThread(new Runnable() {
            public void run() {
                IggSdkManager.Instance().GameForum();
            }
        });
    }

    public void NativeLiveSupport(final String jsonString) {
        final int chargeType = Integer.parseInt(jsonString);
        runOnUiThread(new Runnable() {
            public void run() {
                IggSdkManager.Instance().LiveSupport(chargeType);
            }
        });
    }

    public void NativeClientService(final String jsonString) {
        runOnUiThread(new Runnable() {
            public void run() {
                IggSdkManager.Instance().ClientService();
            }
        });
    }

    public void NativeInitPayment(final String jsonString) {
        runOnUiThread(new Runnable() {
            public void run() {
                // The incoming string is not used; payment setup always receives null.
                GoogleSdkManager.Instance().InitPayment(null);
            }
        });
    }

    public void NativeBuyItem(final String jsonString) {
        runOnUiThread(new Runnable() {
            public void run() {
                IggSdkManager.Instance().BuyItem(jsonString);
            }
        });
    }

    public void NativeCheckAgreements(final String jsonString) {
        runOnUiThread(new Runnable() {
            public void run() {
                IggAgreements.Instance().requestStatus();
            }
        });
    }

    public void NativeRequestAgreements(final String jsonString) {
        runOnUiThread(new Runnable() {
            public void run() {
                IggAgreements.Instance().requestAgreement();
            }
        });
    }

    public void NativeSignAgreements(final String jsonString) {
        runOnUiThread(new Runnable() {
            public void run() {
                IggAgreements.Instance().sign();
            }
        });
    }

    public void NativeShowRealNameVerification(final String jsonString) {
        runOnUiThread(new Runnable() {
            public void run() {
                RealNameVerification.Instance().ShowRealNameVerification();
            }
        });
    }

    public void NativeAppRating(final String jsonString) {
        runOnUiThread(new Runnable() {
            public void run() {
                IggSdkManager.Instance().AppRating(true);
            }
        });
    }

    public void NativeGetRealNameVerificationStage(final String jsonString) {
        runOnUiThread(new Runnable() {
            public void run() {
                RealNameVerification.Instance().GetRealNameVerificationStage();
            }
        });
    }

    public void NativeInitWeGamers(final String jsonString) {
        runOnUiThread(new Runnable() {
            public void run() {
                WeGamerManager.Instance().Init(UnityPlayerActivity.Instance(), jsonString);
            }
        });
    }

    public void NativeSetInCombat(final String jsonString) {
        // Any value above zero means in combat; for example, "0" or "-1" give false and "2" gives
        // true.
        final int flag = Integer.parseInt(jsonString);
        runOnUiThread(new Runnable() {
            public void run() {
                WeGamerManager.Instance().SetInCombat(flag > 0);
            }
        });
    }

    public void NativeEnterWeGamersCommunity(final String jsonString) {
        runOnUiThread(new Runnable() {
            public void run() {
                WeGamerManager.Instance().EnterCommunity();
            }
        });
    }

    public void NativeClearLocalNotify(final String jsonString) {
        runOnUiThread(new Runnable() {
            public void run() {
                NotificationMgr.Instance().ClearLocalNotify();
            }
        });
    }

    /**
     * Runs on the caller's thread and expects keys title, subTitle, content, id and time, e.g.
     * {"title":"A","subTitle":"B","content":"C","id":3,"time":600}; a missing key or malformed
     * JSON logs an error and schedules nothing.
     */
    public void NativeLocalNotify(final String jsonString) {
        try {
            JSONObject json = new JSONObject(jsonString);
            String title = json.getString("title");
            String subTitle = json.getString("subTitle");
            String content = json.getString("content");
            int id = json.getInt("id");
            long duration = json.getLong("time");
            Log.d("Notify", "Notify data:" + jsonString);
            NotificationMgr.Instance().AddNotify(id, duration, title, subTitle, content);
        } catch (JSONException e) {
            Log.e("Notification", "Parse json Error: " + jsonString);
        }
    }

    public void NativeTranslate(final String jsonString) {
        // Called directly on the caller's thread rather than posted to the UI thread.
        Translator.Instance().Translate(jsonString);
    }

    public void NativeTest(final String jsonString) {

    }
    //Get obb path
    public String getObbFileName(){
        // Builds "main.<versionCode>.<package>.obb"; for example, version code 12 gives
        // "main.12.com.syvitia.android.unlimitedpuzzle.obb".
        try {
            PackageManager pm = getPackageManager();
            PackageInfo pi = pm.getPackageInfo(getPackageName(),0 );
            return  "main." + pi.versionCode + "." + getPackageName() + ".obb";
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Reached only when the package lookup throws, in which case getVirtualObbFileFullpath
        // yields a path ending in "/".
        return "";
    }
    public boolean IsFront() {
        // True while onResume has run more times than onPause; for example, resumed 3 and paused 2
        // means the activity is in front.
        return resumed > paused;
    }
    public String getVirtualObbFileFullpath(){
            // Joins the app's OBB directory and the expected file name, for CheckObb to test.
            return getObbDir().getPath() + "/" + getObbFileName();
    }
    public void CheckObb(){
        String strfile  = getVirtualObbFileFullpath();
        File obbfile = new File(strfile);
        // isFile is false both when the file is missing and when the path is a directory; either
        // way a long toast shows " no " followed by the full path.
        if(!obbfile.isFile()){
            Toast.makeText(this," no "+strfile,Toast.LENGTH_LONG).show();
        }
    }

    public int GetChScrennHeight() {
       return HasNotChScrennHelp.GetChScrennHeigh(this);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // Assigned before anything else, so helpers started later in onCreate can already reach
        // the activity through Instance().
        _instance = this;
        // Window features must be requested before content is added, so this has to come before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // The permission request is asynchronous, so the player is created without waiting for the
        // user's answer.
        GetReadWrite();
        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
        // Gives the player view focus so key events reach it.
        mUnityPlayer.requestFocus();

        // The SDK helpers are initialised after the player view is in place; the ad utilities also
        // receive the saved state bundle.
        NotificationMgr.Instance().Init(this);
        AFHelp.Instance().Init(getApplicationContext(),getApplication());
        GGRewardedAdUtils.Instance().Init(savedInstanceState,this);
        FBVideoAdUtils.Instance().Init(savedInstanceState,this);
    }

    void GetReadWrite()
    {
        // Skipped at API level 21 and below.
        if (Build.VERSION.SDK_INT > 21) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // 没有权限，向用户请求权限
                ActivityCompat.requestPermissions(this, UnityPlayerActivity.PERMISSIONS_STORAGE, UnityPlayerActivity.REQUEST_PERMISSION_CODE);
            }
        }
    }

    public void NativeInitSDK(final String extra) {
        runOnUiThread(new Runnable() {
            public void run() {
                // Passes the static _instance, which after onCreate is this same activity.
                IggSdkManager.Instance().setupForIGGPlatform(_instance, extra);
            }
        });
    }

    @Override protected void onNewIntent(Intent intent)
    {
        // Keep the latest intent available through getIntent().
        setIntent(intent);
        // Forwarded after setIntent, so the manager and any later getIntent call see the same
        // intent.
        IggSdkManager.Instance().onNewIntent(intent);
    }

    @Override protected void onDestroy() {
        // The player quits before the SDK teardown and before super.onDestroy.
        mUnityPlayer.quit();
        IggSdkManager.Instance().onDestroy(this);
        WeGamerManager.Instance().onDestroy();
        super.onDestroy();
    }

    @Override protected void onPause() {
        mUnityPlayer.pause();
        WeGamerManager.Instance().onPause();
        super.onPause();
        // The count rises only after the player, the SDK and super have handled the pause.
        paused++;
    }

    @Override protected void onResume() {
        mUnityPlayer.resume();
        IggSdkManager.Instance().onResume(this);
        WeGamerManager.Instance().onResume();
        super.onResume();
        // The count rises last, so IsFront reports true only once all resume work has run.
        resumed++;
    }

    @Override protected void onStart() {
        super.onStart();
        mUnityPlayer.start();
    }

    @Override protected void onStop() {
        super.onStop();
        mUnityPlayer.stop();
    }

    @Override public void onLowMemory() {
        super.onLowMemory();
        mUnityPlayer.lowMemory();
    }

    @Override public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Only the critical running level makes the player free memory; every other level goes to
        // super alone.
        if (level == TRIM_MEMORY_RUNNING_CRITICAL) {
            mUnityPlayer.lowMemory();
        }
    }

    @Override public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mUnityPlayer.configurationChanged(newConfig);
    }

    @Override public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        mUnityPlayer.windowFocusChanged(hasFocus);
    }

    @Override public boolean dispatchKeyEvent(KeyEvent event) {
        // ACTION_MULTIPLE key events go straight to the player; all other key events take normal
        // dispatch, which reaches the onKeyDown and onKeyUp overrides below.
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
            return mUnityPlayer.injectEvent(event);
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // GoogleSdkManager gets the first chance; when it returns true the result counts as
        // handled and the other two managers are skipped, while super runs in every case.
        if (!GoogleSdkManager.Instance().onActivityResult(requestCode, resultCode, data)) {
            FacebookManager.Instance().onActivityResult(requestCode, resultCode, data);
            IggAccountManager.Instance().onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * These input handlers hand the event to the player and return its answer as whether the event
     * was consumed, bypassing the default Activity handling.
     */
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return mUnityPlayer.injectEvent(event);
    }
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return mUnityPlayer.injectEvent(event);
    }
    public boolean onTouchEvent(MotionEvent event) {
        return mUnityPlayer.injectEvent(event);
    }
    public boolean onGenericMotionEvent(MotionEvent event) {
        return mUnityPlayer.injectEvent(event);
    }


    /**
     * The slot string is passed unchanged to the rewarded-ad helper, as ShowGGVideo does.
     */
    public void LoadGGVideo(final String slot)
    {

        runOnUiThread(new Runnable() {
            public void run() {
                GGRewardedAdUtils.Instance().LoadAd(slot);
            }
        });
    }

    public void ShowGGVideo(final String slot)
    {
        runOnUiThread(new Runnable() {
            public void run() {
                GGRewardedAdUtils.Instance().ShowAd(slot);
            }
        });
    }

    /**
     * The argument is ignored; the same shared video ad is loaded each time.
     */
    public void LoadFBVide(final String jsonString)
    {
        runOnUiThread(new Runnable() {
            public void run() {
                FBVideoAdUtils.Instance().LoadVideoAd();
            }
        });
    }

    public void ShowFBVideo(final String jsonString)
    {
        runOnUiThread(new Runnable() {
            public void run() {
                FBVideoAdUtils.Instance().showAdWithDelay();
            }
        });
    }

    public void AF_SignUp(final String iggId)
    {
        runOnUiThread(new Runnable() {
            public void run() {
                AFHelp.Instance().Sign_Up(iggId);
            }
        });
    }

    /**
     * Expects string fields "strevent" and "data", e.g. {"strevent":"level_up","data":"5"}; they
     * are parsed on the UI thread, and bad JSON is only printed and dropped.
     */
    public void AF_UpEvent(final String jsonString)
    {
        runOnUiThread(new Runnable() {
            public void run() {
                try {
                    JSONObject json = new JSONObject(jsonString);
                    String event = json.getString("strevent");
                    String data = json.getString("data");
                    AFHelp.Instance().UpEvent(event,data);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void TestCrash(final String jsonString){
        runOnUiThread(new Runnable() {
            public void run() {
                // Triggers a crash on the UI thread through Crashlytics.
                Crashlytics.getInstance().crash();
            }
        });

    }
    public void NativeSetServerId(final  String serverid){
        // Set directly on the caller's thread without posting; a non-numeric id throws
        // NumberFormatException.
        IggSdkManager.Instance().ServerId = Integer.parseInt(serverid);
    }
}
