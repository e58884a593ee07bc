/*
 * Connects the game layer to the IGGSDK account, config, push and payment services through one
 * shared IggSdkManager instance. setupForIGGPlatform configures and starts the SDK. Its InitFinish
 * callback loads the app config, and the first config result then starts a silent login. Every
 * outcome goes back as a numeric code plus a comma-joined or Base64 payload through
 * OnIggSdkCallback. Confirmation prompts are handed out as Base64 JSON: the pending action is kept
 * in CurrentDialogConfirm and the reply comes back through GameDialogConfirm. Login state
 * (CurrentSession, IggID, CurrentLoginType, Binded, IsLogin) lives in fields shared with the
 * Google, Facebook and passport managers.
 */
package com.syvitia.android.unlimitedpuzzle;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.syvitia.sdk.IGGGameDelegate;
import com.syvitia.sdk.IGGSDK;
import com.syvitia.sdk.IGGSDKConstant;
import com.syvitia.sdk.IGGURLBundle;
import com.syvitia.sdk.R;
import com.syvitia.sdk.account.IGGLogin;
import com.syvitia.sdk.account.IGGLoginDelegate;
import com.syvitia.sdk.account.IGGLoginListener;
import com.syvitia.sdk.account.IGGSession;
import com.syvitia.sdk.account.bean.IGGThirdPartyAuthorizationProfile;
import com.syvitia.sdk.accountmanagementguideline.IGGAccountManagementGuideline;
import com.syvitia.sdk.accountmanagementguideline.IGGAccountManagerGuidelineCompatProxy;
import com.syvitia.sdk.accountmanagementguideline.bindscene.IGGThirdPartyAccountBindingScene;
import com.syvitia.sdk.accountmanagementguideline.loginscene.IGGGuestLoginScene;
import com.syvitia.sdk.accountmanagementguideline.loginscene.IGGThirdPartyAccountLoginScene;
import com.syvitia.sdk.accountmanagementguideline.valueobject.IGGUserBindingProfile;
import com.syvitia.sdk.accountmanagementguideline.valueobject.IGGUserProfile;
import com.syvitia.sdk.apprating.IGGAppRating;
import com.syvitia.sdk.apprating.IGGDistributorAppStore;
import com.syvitia.sdk.bean.IGGAppConfig;
import com.syvitia.sdk.bean.IGGCharacter;
import com.syvitia.sdk.bean.IGGServerInfo;
import com.syvitia.sdk.error.IGGException;
import com.syvitia.sdk.push.IGGFCMPushNotification;
import com.syvitia.sdk.push.IGGMessageMarker;
import com.syvitia.sdk.realname.bean.IGGRealNameVerificationState;
import com.syvitia.sdk.service.IGGAppConfigService;
import com.syvitia.util.Base64;
import com.syvitia.util.DeviceUtil;
import com.syvitia.util.LocalStorage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Used as a process-wide singleton through Instance(); static helpers such as UpdateLanguage and
 * getString reach the instance state that way.
 */
public class IggSdkManager {

	/**
	 * Log tag used by most messages in this class.
	 */
	public static final String TAG = "Igg SDK";

	/**
	 * Overwritten in setupForIGGPlatform and InitLanguage with the first element returned by
	 * IGGLanguageIni.GetLanguage, so the initializer only holds until setup runs.
	 */
	public static String GameId = "YOUR_GAME_ID";

	// 设定IDC 动态 DNS 和 用户隐私保护IDC
	public static IGGSDKConstant.IGGIDC DataCenter = IGGSDKConstant.IGGIDC.SND;

	public static final String GameName = "RP(Raids & Puzzles)-Android-EN";

	// 通知push type
	public static final String GETUI_PUSH = "GeTui";
	/**
	 * Push-type labels; none of them is read anywhere in this class.
	 */
	public static final String GCM_PUSH = "GCM";
	public static final String FCM_PUSH = "FCM";
	public static final String ADM_PUSH = "ADM";

	// 支付渠道
	public static final String GOOGLE_PLAY_PAY = "GooglePlay";

	/**
	 * 密文传输密钥RSA公钥
	 */
	public static final String PaymentKey = "YOUR_PAYMENT_KEY";
	/**
	 * 密钥（游戏标识）
	 */
	public static String SecretKey = "YOUR_SECRET_KEY";

	/**
	 * 单例
	 */
	private static IggSdkManager _instance;

	/**
	 * Set only through SetIggId after a valid session, and read by initFCM, so FCM must be
	 * initialized after login has filled it.
	 */
	public String IggID;
	public Activity MainActivity;
	public Context MainContext;


	public static final String KeyGameID = "GameID";
	public static final String KeySecretKey = "SecretKey";

	/**
	 * These three prompt flags share the same string value and are not read in this class.
	 */
	public static final String KICKED_OFF_EXPIRATION_PROMPT = "1";
	public static final String SESSION_EXPIRATION_PROMPT = "1";
	public static final String OTHER_DEVICE_LOGIN_EXPIRATION_PROMPT = "1";

	/**
	 * Not assigned anywhere in this class.
	 */
	public String CurrentLoginUserId;

	/**
	 * 设备Id
	 */
	public String DeviceId;

	/**
	 * Holds the ordinal of the active login type; GetThirdParyUserId and GetThirdPartyToken switch
	 * on it (1 guest, 2 Google, 5 Facebook, 13 passport).
	 */
	public int CurrentLoginType = 0;

	/**
	 * Set true by LoadUser when any binding profile is bound, and set by switchLoginByThirdAccount
	 * from the candidate check's hasBound result.
	 */
	public boolean Binded = false;

	/**
	 * Sdk Action
	 */
	public enum IggSdkAction {
		/**
		 * BINDACCOUNT is set when a bind flow starts; switchLoginByThirdAccount and
		 * bindByThirdAccount reset it to NONE.
		 */
		NONE, BINDACCOUNT, SWITCHACCOUNT, EXPIREDLOGIN
	};

	/**
	 * 当前组件动作
	 */
	public IggSdkAction CurrentAction = IggSdkAction.NONE;

	/**
	 * Returned to the SDK through GameDelegate.getServerInfo every time the SDK asks for it.
	 */
	public int ServerId = 1;

	public boolean IsAudit = false;

	/**
	 * 当前IggSDK
	 */
	private IGGSDK iggsdk;

	/**
	 * 当前Session
	 */
	private IGGSession CurrentSession;

	/**
	 * A single shared map: BuyItem overwrites its entries on each purchase and
	 * GameDelegate.getCustomInfo hands this same instance to the SDK.
	 */
	Map<String, String> CustomData = new HashMap<String, String>();
	/**
	 * Replaced by BuyItem with the still Base64-encoded purchase JSON and reported to the SDK as
	 * the character id by GameDelegate.getCharacter.
	 */
	public String CustomStr = "1";

	/**
	 * When true, prompts go to the game through GameConfirmDialog; when false, native dialogs are
	 * built with DialogTool.
	 */
	boolean UseGameDialog = true;
	/**
	 * Remembers which prompt is waiting for an answer, so GameDialogConfirm knows which follow-up
	 * action a confirm code triggers.
	 */
	int CurrentDialogConfirm = DialogConfirmAction.None;
	/**
	 * Raised by InitFinish before the first config request; the config callback then runs
	 * InitLogin once and lowers it.
	 */
	boolean loadconfigandlogin = false;

	/**
	 * Set by SwitchThirdPartyAccount; when true, guest and third-party switch flows log in
	 * directly without asking for confirmation.
	 */
	public boolean IsLogin = false;

	/**
	 * 构造函数
	 */
	public IggSdkManager() {
	}

	/**
	 * 获取单例
	 * 
	 * @return
	 */
	public static IggSdkManager Instance() {
		// Created lazily on first use; later calls return the same object.
		if (_instance == null) {
			_instance = new IggSdkManager();
		}
		return _instance;
	}

	/**
	 * Created in setupForIGGPlatform, which binds it to the looper of the thread calling setup.
	 */
	Handler handler;
	/**
	 * Network check posted 2500 ms after SDK init by InitFinish.
	 */
	Runnable runnable = null;

	/**
	 * Prefers the context built by UpdateLanguage, so resource strings follow the chosen language;
	 * before any language change it falls back to the activity.
	 */
	public Context GetContext() {
		if (MainContext != null)
			return MainContext;
		return MainActivity;
	}

	/**
	 * Single exit point for results: sends "code,msg" to UnityPlayerActivity.UnityMessage under
	 * the name OnResult.
	 */
	public static void OnIggSdkCallback(int code, String msg) {
		// 回调内容可能包含访问令牌，不写入日志
		Log.d("Igg SDK","OnIggSdkCallback " + code);
		UnityPlayerActivity.UnityMessage("OnResult", code+","+ msg);
	}

	/**
	 * 初始化启动IggSdk
	 * 
	 * @param activity
	 * @param language
	 */
	public void setupForIGGPlatform(Activity activity,String language) {
		// Must run before anything else here, because showToast, dialogs and login scenes all use
		// MainActivity.
		MainActivity = activity;
		// A no-argument Handler takes the current thread's looper, so setup must be called from a
		// thread that has one, usually the UI thread.
		handler = new Handler();
		runnable = new Runnable() {
			@Override
			public void run() {
				Context context = MainActivity;
				// Only warns with a toast; initialization carries on whatever the result.
				if (!DeviceUtil.isNetworkConnected(context)) {
					showToast("Network disconnected");
				}
			}
		};
		if (iggsdk == null) {
			iggsdk = IGGSDK.sharedInstance();
		}
		// GetLanguage returns a two-element array: index 0 is the game id and index 1 is the
		// secret key.
		String[] gameIdAndKey = IGGLanguageIni.GetLanguage(language);
		// Called before the id and key are applied, so MainContext already carries the new locale
		// when later strings are loaded.
		UpdateLanguage(GetContext(),language);
		GameId = gameIdAndKey[0];
		SecretKey = gameIdAndKey[1];
		GameDelegate gameDelegate = new GameDelegate();
		// setGameDelegate before initialize
		iggsdk.setGameDelegate(gameDelegate);

		// Calls the shared instance directly; after the lines above that is the same object as
		// iggsdk.
		IGGSDK.sharedInstance().setUMSTransportSecurityEnabled(false);
		// 设定IDC 动态 DNS 和 用户隐私保护IDC
		iggsdk.setRegionalCenter(DataCenter);
		// The same DataCenter value is used for both the regional and the data center.
		iggsdk.setDataCenter(DataCenter);

		// 设定Family
		iggsdk.setFamily(IGGSDKConstant.IGGFamily.IGG);
		// 设定游戏的标识
		iggsdk.setGameId(GameId);
		// 设定游戏的HTTP协议密钥
		iggsdk.setSecretKey(SecretKey);
		// 密钥
		iggsdk.setEnhancedSecretKey(SecretKey);

		// 设定是否为中国大陆区
		iggsdk.setChinaMainland(false);
		// 设置是否使用外部存储空间
		iggsdk.setUseExternalStorage(true);
		// 密文传输密钥RSA公钥
		iggsdk.setPaymentKey(PaymentKey);
		// GCMSenderId
		iggsdk.setGCMSenderId("YOUR_GCM_SENDER_ID");
		// 是否使用IGGSDK消息推送到本地
		iggsdk.setPushMessageCustomHandle(activity.getApplication(), false);
		// 是否打开SSL Pinning https验证
		iggsdk.setSwitchHttps(false);
		// All settings above are applied before initialize, which receives InitFinish and drives
		// the config load and first login once it completes.
		iggsdk.setApplication(activity.getApplication());

		iggsdk.initialize(new InitFinish());

		// Keeps the active game id in the "igggameid" storage under key "gameid"; InitLanguage
		// rewrites it after every language call.
		LocalStorage localStorage = new LocalStorage(IGGSDK.sharedInstance().getApplication(), "igggameid");
		localStorage.writeString("gameid", GameId);

		RealNameVerification.Instance().Init(MainActivity);
		ComplianceManager.Instance().Init();
	}
	/**
	 * Returns "default" when no language has been saved; UpdateLanguage treats that value as
	 * "leave the locale unchanged".
	 */
	public static  String LoadLanguage(Context context) {
		SharedPreferences pre = PreferenceManager.getDefaultSharedPreferences(context);
		String language = pre.getString("language","default");
		return language;
	}

	/**
	 * Maps a short language code to a Locale, applies it, saves the code and stores the localized
	 * context in MainContext. Example: "tw" becomes zh_TW, while an unlisted code such as "de" is
	 * passed straight to new Locale("de").
	 */
	public static  Context UpdateLanguage(Context context,String language) {
		// Returns early, so neither the preference nor MainContext changes and the current locale
		// stays.
		if (language.equals("default")) {
			return context;
		}
		Locale locale;
		if(language.equals("cn")){
			locale = new Locale("zh", "CN");
		}else if(language.equals("tw")){
			locale = new Locale("zh", "TW");
		}else if(language.equals("jp")){
			locale = new Locale("ja");
		}else if(language.equals("vn")){
			locale = new Locale("vi");
		}else if(language.equals("tr")){
			locale = new Locale("tr", "TR");
		}else if(language.equals("kr")){
			locale = new Locale("ko");
		}else if(language.equals("id")){
			// Uses "in" as the language for "id", the older Java code for Indonesian.
			locale = new Locale("in", "ID");
		}else{
			locale = new Locale(language);
		}

		// Changes the JVM-wide default locale as well, which affects all later locale-sensitive
		// formatting in the process.
		Locale.setDefault(locale);
		Resources res = context.getResources();
		Configuration config = new Configuration(res.getConfiguration());

		// From API 17, createConfigurationContext returns a new context and leaves the original
		// untouched, which is why the result must be kept in MainContext. Older versions change
		// the shared resources in place instead.
		if (Build.VERSION.SDK_INT >= 17) {
			config.setLocale(locale);
			context = context.createConfigurationContext(config);
		}
		else {
			config.locale = locale;
			res.updateConfiguration(config, res.getDisplayMetrics());
		}

		// The default shared preferences of the new context point to the same file LoadLanguage
		// reads, so the saved code survives restarts.
		SharedPreferences pre = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = pre.edit();
		editor.putString("language", language);
		editor.apply();

		Log.d(TAG, "Update language to " + language);
		// Debug check that the localized string resolves through the new context.
		Log.d(TAG, "testMsg:" + context.getString(R.string.LoginScene_IGGAccount_Prompt_NewCreate));

		// Stores the context on the singleton so getString and GetContext pick up the new
		// language.
		Instance().MainContext = context;

		return  context;
	}

	/**
	 * Resolves through GetContext, so text follows the latest UpdateLanguage call rather than the
	 * activity's original locale.
	 */
	public static  String getString(int resId) {
		return Instance().GetContext().getString(resId);
	}


	public static  String getString(int resId, Object... formatArgs) {
		return Instance().GetContext().getString(resId,formatArgs);
	}

	
	/**
	 * 切换语言，并更新对应语言的游戏标识和密钥。
	 */
	public void InitLanguage(String language) {
		// Kept only for reference; neither old value is used after this point.
		String oldGameID = GameId;
		String oldSecretKey = SecretKey;
		String[] gameIdAndKey = IGGLanguageIni.GetLanguage(language);
		String gameId = gameIdAndKey[0];
		String secretKey = gameIdAndKey[1];
		
		// The SDK is reconfigured only when both the game id and the secret key differ from the
		// current ones; if only one of them changes, the else branch runs.
		if (!gameId.equals(GameId)  && !secretKey.equals(SecretKey)) {
			UpdateLanguage(GetContext(),language);

			// 设定游戏的标识。
			GameId = gameId;
			SecretKey = secretKey;
			
			Log.e(TAG,"GameID: "+GameId);

			// 设定游戏的标识
			iggsdk.setGameId(GameId);

			// 设定游戏的HTTP协议密钥
			iggsdk.setSecretKey(SecretKey);

			// 密钥
			iggsdk.setEnhancedSecretKey(SecretKey);
			
			// An empty name makes RequestAppConfig fall back to "server_config", so the config is
			// reloaded under the new game id.
			RequestAppConfig("");

			// Agreement state belongs to the previous game id, so it is reset after the switch.
			IggAgreements.Instance().Reset();
		} else {
			Log.e(TAG,"InitLanguage: GameID  无变化:"+gameId + " " + GameId);

		}

		// Runs in both branches, so storage and the InitLanguage callback always report the game
		// id now in effect.
		LocalStorage localStorage = new LocalStorage(IGGSDK.sharedInstance().getApplication(), "igggameid");
		localStorage.writeString("gameid", GameId);
		OnIggSdkCallback(IggSdkCallbackConst.InitLanguage,GameId);
	}

	/**
	 * Fills DeviceId only when the SDK reports a gaid; otherwise the field keeps its previous
	 * value.
	 */
	public void GetDeviceId() {
		IGGSDK.IGGDeviceIdInfo deviceIdInfo = IGGSDK.sharedInstance().getDeviceRegisterId();
		if (deviceIdInfo.gaid != null) {
			DeviceId = deviceIdInfo.gaid;
			Log.d(TAG, "DeviceId = " + DeviceId);
		}
	}

	/**
	 * 设置IggId
	 * 
	 * @param igg_id
	 */
	public void SetIggId(String igg_id) {
		// Records the id before reporting it, so initFCM and later callbacks see the same value
		// the game received.
		IggID = igg_id;
		OnIggSdkCallback(IggSdkCallbackConst.GetIGGId,igg_id);
	}

	/**
	 * Silent login started after the first config load: a valid session is stored without firing a
	 * login-success callback.
	 */
	public void InitLogin() {
		// 设置登录成功后的监听

		IGGLogin.sharedInstance().setLoginDelegate(new IGGLoginDelegate() {
			@Override
			public void onSessionExpired(IGGSession session) {
				Log.e(TAG,"session 过期");
			}
		});

		IGGLoginListener listener = new IGGLoginListener() {
			@Override
			public void onLoginFinished(IGGException e, IGGSession session) {
				// Login errors end here without any callback to the game.
				if (e.isOccurred()) {
					return;
				}
				if (session.isValid()) {
					CurrentSession = session;
					SetIggId(session.getIGGId());
					// Starts WeGamerManager only after a valid session exists.
					WeGamerManager.Instance().Init(MainActivity,"");

				}
			}
		};
		// Exceptions thrown by start are swallowed; the game gets no failure notice from this
		// path.
		try {
			IGGLogin.sharedInstance().start(listener);
		} catch (Exception e) {

		}
	}

	/**
	 * 登陆调用开启session进行登陆
	 */
	public void login() {
		// Replaces any delegate set by InitLogin; from now on an expired session is cleared here
		// and reported with the payload "iggId,loginTypeOrdinal".
		IGGLogin.sharedInstance().setLoginDelegate(new IGGLoginDelegate() {
			@Override
			public void onSessionExpired(IGGSession session) {
				Log.e(TAG,"session 过期");
				InvalidCurrentSession();

				IggSdkManager.OnIggSdkCallback(IggSdkCallbackConst.SessionExpired,session.getIGGId()+","+session.getLoginType().ordinal());
			}
		});
		IGGLoginListener listener = new IGGLoginListener() {

			@Override
			public void onLoginFinished(IGGException e, IGGSession session) {
				if (e.isOccurred()) {
					Log.e(TAG,"error code :"+e.getCode());
					// Unlike InitLogin, a failed login is reported to the game with the SDK error
					// code as the message.
					IggSdkManager.OnIggSdkCallback(IggSdkCallbackConst.IggLoginFail,e.getCode());
				} else if ( session.isValid() ) {
					// A session that is neither failed nor valid produces no callback.
					LoginSuccess(session);
				}
			}
		};
		try{
			// A synchronous exception from start is reported with the same failure code as an
			// asynchronous error.
			IGGLogin.sharedInstance().start(listener);
		} catch (Exception ex) {
			Log.e(TAG,ex.getMessage());
			IggSdkManager.OnIggSdkCallback(IggSdkCallbackConst.IggLoginFail,ex.getMessage());
		}

	}

	public void InvalidCurrentSession() {
		// Clears both the SDK's current session and the cached copy so later reads don't return a
		// stale session.
		IGGSession.invalidateCurrentSession();
		CurrentSession = null;
	}

	/**
	 * 登陆服务器调用失败后重新登陆
	 */
	public void OnLoginServerFail() {
		// Invalidates first so login does not pick up the session the server just rejected.
		InvalidCurrentSession();
		login();
	}

	/**
	 * 绑定第三方平台(调用对应平台的登陆流程)
	 * 
	 * @param type
	 */
	public void BindThirdPartyAccount(int type) {
		// Marks the action as BINDACCOUNT before handing off to the platform manager; unknown
		// types still set the action but start nothing.
		Log.d(TAG,"BindThirdPartyAccount "+type);
		CurrentAction = IggSdkAction.BINDACCOUNT;
		switch (type) {
		case 2:
			GoogleSdkManager.Instance().showAccount();
			break;
		case 5:
			FacebookManager.Instance().LoginByFacebookToken();
			break;
		case 13:
			IggAccountManager.Instance().bindIGGPassport();
			break;
		default:
			break;
		}
	}

	/**
	 * 从账号管理切换所选账号(t 1 = guest,2 google,5 facebook,13 igg passport)
	 * 
	 * @param type
	 *            登陆账号的类型
	 * @param is_login
	 *            登陆动作标识
	 */
	public void SwitchThirdPartyAccount(int type, boolean is_login) {
		// Saved before dispatch because the guest and third-party flows read it later in their
		// asynchronous callbacks.
		IsLogin = is_login;

		switch (type) {
		case 1:
			GuestAccountLogin();
			break;
		case 2:
			GoogleSdkManager.Instance().showAccount();
			break;
		case 5:
			FacebookManager.Instance().LoginByFacebookToken();
			break;
		case 13:
			IggAccountManager.Instance().switchIGGPassportLogin();
			break;
		default:
			break;
		}
	}

	/**
	 * 登陆成功回调处理
	 *
	 * @param session
	 */
	private void LoginSuccess(IGGSession session) {
		// The session and IggID are set before successLoginWork, because initFCM registers with
		// IggID.
		CurrentSession = session;
		SetIggId(session.getIGGId());

		Log.e(TAG, "LoginSuccess " + session.getIGGId() + "===>" + session.getLoginType());
		successLoginWork();
		// Success payload is "iggId,accessKey,loginTypeOrdinal", sent after the post-login setup
		// has been started.
		OnIggSdkCallback(IggSdkCallbackConst.IggLoginSuccess,session.getIGGId()+","+session.getAccesskey()+","+session.getLoginType().ordinal());
	}

	/**
	 * 游客 账号登陆
	 */
	public void GuestAccountLogin() {
		// Checks whether this device already has a guest account, then either asks to create one,
		// asks to confirm login, or logs in directly.
		IGGAccountManagementGuideline.sharedInstance().getAccountLoginScene(MainActivity).getGuestLoginScene()
				.checkCandidate(new IGGGuestLoginScene.IGGGuestLoginCheckingListener() {

					@Override
					public void onComplete(IGGException exception, boolean exists, String transferCode) {
						if (exception.isNone()) {
							if (!exists) {
								// 新建游客
								String msg = "<size=23>" + IggSdkManager.getString(R.string.LoginScene_Guest_Prompt_NewCreate) + "</size>";
								GameConfirmDialogSimple(2, DialogConfirmAction.GuestPromptNewCreate, msg);
							} else {
								// 登录确认对话框
								String msg = String.format(IggSdkManager.getString(R.string.LoginScene_Guest_Prompt_LoginConfirm), transferCode);
								// Login requests (IsLogin true) skip the confirmation and log
								// straight in.
								if (!IsLogin) {
									GameConfirmDialogSimple(2, DialogConfirmAction.GuestPromptLogin, msg);
								} else {
									DoGuestLogin();
								}
							}
						}
					}
				});
	}

	/**
	 * 登陆成功后工作处理
	 */
	private void successLoginWork() {
		// signUpFlag in "ad_event_file" is written once and never cleared here.
		LocalStorage localStorage = new LocalStorage(iggsdk.getApplication(), "ad_event_file");
		if (!localStorage.readBoolean("signUpFlag")) {
			localStorage.writeBoolean("signUpFlag", true);
		}
		// Payment and FCM are started on every successful login; initFCM tears down any earlier
		// registration first.
		GoogleSdkManager.Instance().InitPayment(null);
		initFCM();

		IggAgreements.Instance().Init();
	}

	/**
	 * 返回第三方用户Id
	 * 
	 * @return
	 */
	public String GetThirdParyUserId() {
		// Reads the user id cached in the matching platform manager; guest (1) and unknown types
		// return "empty".
		switch (CurrentLoginType) {
		case 2:
			return GoogleSdkManager.Instance().UserId;
		case 5:
			return FacebookManager.Instance().UserId;
		case 13:
			return IggAccountManager.Instance().UserId;
		}
		return "empty";
	}

	/**
	 * 返回第三方用户的token
	 * 
	 * @return
	 */
	public String GetThirdPartyToken() {
		// For a guest, the token is a status code instead of a credential: "1" bound on this
		// device, "2" bound on another device, "0" not bound.
		switch (CurrentLoginType) {
		case 1:
			GuestBindState state = CheckCurrentDeviceBinded();
			if (state == GuestBindState.BIND_CURRENT_DEVICE) {
				// 本设备绑定Guest
				return "1";
			} else if (state == GuestBindState.BIND_NO_CURRENT_DEVICE) {
				// 绑定其他设备Guest
				return "2";
			} else {
				// 未绑定Guest
				return "0";
			}
		case 2:
			return GoogleSdkManager.Instance().getToken();
		case 5:
			return FacebookManager.Instance().Token;
		case 13:
			// Passport logins report an empty token, unlike the "empty" fallback used for unknown
			// types.
			return "";
		}
		return "empty";
	}

	public String GetToken() {
		// Reads the SDK's static current session directly, so a session must exist before this is
		// called.
		return IGGSession.currentSession.getAccesskey();
	}


	/**
	 * 获取配置表
	 */
	public void RequestAppConfig(String filename) {
		// Empty names fall back to "server_config", the same name InitFinish requests.
		if (filename.isEmpty()) {
			filename = "server_config";
		}
		Log.d(TAG,"Request App Config: " + filename);
		IGGAppConfigService appConfigService = new IGGAppConfigService();
		appConfigService.load(filename, new IGGAppConfigService.AppConfigListener() {
		    @Override
		    public void onAppConfigLoadFinished(IGGException iggException, IGGAppConfig iggAppConfig) {

		    	if (iggException.isNone()) {
					// 获取应用配置表成功
					if (iggAppConfig != null) {
						Log.e("GameConfig", iggAppConfig.getRawString());
						Log.e("GameConfig", "" + iggAppConfig.getId());
						Log.e("GameConfig", iggAppConfig.getClientIP());
						Log.e("GameConfig", iggAppConfig.getProtocolNumber());
						Log.e("GameConfig", iggAppConfig.getNode());
						Log.e("GameConfig", iggAppConfig.getSource().name());
						Log.e("GameConfig", "" + iggAppConfig.getServerTimestamp());
						Log.e("GameConfig UpdateAt", iggAppConfig.getUpdateAt());
						// Success payload is "serverTimestamp,Base64(raw config)", so commas
						// inside the config JSON can't break the split on the game side.
						String str = iggAppConfig.getServerTimestamp() + ",";
						String configjson = Base64.encode(iggAppConfig.getRawString().getBytes());
						OnIggSdkCallback(IggSdkCallbackConst.LoadAppConfigSuccess,str+configjson);
					} else {
						// 配置表为空
						Log.e("Game configuration", "Game configuration is null");
						// Called directly from the load callback instead of through showToast.
						Toast.makeText(MainActivity, "Game configuration is null", Toast.LENGTH_LONG).show();
						OnIggSdkCallback(IggSdkCallbackConst.LoadAppConfigFail,"");
					}
				} else {
					// 获取应用配置表失败
					OnIggSdkCallback(IggSdkCallbackConst.LoadAppConfigFail,"");
				}
				// Runs whether the load succeeded or failed, so the first silent login after init
				// never waits on a good config.
				if( loadconfigandlogin == true) {
					InitLogin();
					loadconfigandlogin = false;
				}
				// Called after every config result, including results from InitLanguage reloads.
				ComplianceManager.Instance().complianceForChina();
            }
        });
    }


    /**
     * 检查当前设备是否绑定guest
     * @return
     */
    public GuestBindState CheckCurrentDeviceBinded() {
    	// Scans the cached user profile for the first bound guest binding and compares its key
    	// with this device's ids. Example: a key equal to the gaid, or containing the uuid, gives
    	// BIND_CURRENT_DEVICE; any other key gives BIND_NO_CURRENT_DEVICE; no bound guest gives
    	// NONE.
    	GuestBindState bindState = GuestBindState.NONE;

		List<IGGUserBindingProfile> iggUserBindingProfileList = IGGAccountManagementGuideline.sharedInstance().getUserProfile().getBindingProfiles();

		for (int i=0; i<iggUserBindingProfileList.size(); i++) {

			IGGUserBindingProfile iggUserBindingProfile = iggUserBindingProfileList.get(i);

			if (iggUserBindingProfile.isHasBound() && iggUserBindingProfile.getType().equals("guest")) {

				String bindedKey = iggUserBindingProfile.getKey();

				IGGSDK.IGGDeviceIdInfo deviceIdInfo = IGGSDK.sharedInstance().getDeviceRegisterId();

				// 绑定信息和本设备信息匹配
				if (deviceIdInfo.gaid != null && bindedKey.equals(deviceIdInfo.gaid) ||
						deviceIdInfo.uuid != null && bindedKey.contains(deviceIdInfo.uuid)) {
					// 本设备绑定Guest
					bindState = GuestBindState.BIND_CURRENT_DEVICE;
				} else {
					// 绑定其他设备Guest
					bindState = GuestBindState.BIND_NO_CURRENT_DEVICE;
				}
				// Stops at the first bound guest binding, so later guest entries are ignored.
				break;
			}
		}
		return bindState;
	}

	/**
	 * Result of the guest-binding check; GetThirdPartyToken and LoadUser turn it into "1", "2" or
	 * "0".
	 */
	public enum GuestBindState {
		NONE,//未绑定
		BIND_CURRENT_DEVICE,//本设备绑定
		BIND_NO_CURRENT_DEVICE;//其他设备绑定
	}

	/**
	 * 加载用户数据
	 */
	public void LoadUser() {
		Log.d(TAG,"LoadUser");
		
		// The proxy has to be installed before loadUser so the guideline sees the live session and
		// the allowed login types.
		IGGAccountManagementGuideline.sharedInstance().setCompatProxy(new IGGAccountManagerGuidelineCompatProxy() {
			
			@Override
			public IGGSession getIGGSession() {
				return IGGSession.currentSession;
			}
			@Override
			public List<String> getSupportedLoginTypes() {
				// Only these four login types are offered; the order here is the order the
				// guideline receives them.
				List<String> list = new ArrayList<>();
				// 以IGGSDKConstant.IGGLoginType为准此处的都是平台，需要保持对应的平台显示
				String typeValue = IGGSDKConstant.IGGLoginType.getLoginTypeValue(IGGSDKConstant.IGGLoginType.GUEST);
				list.add(typeValue);
				typeValue = IGGSDKConstant.IGGLoginType.getLoginTypeValue(IGGSDKConstant.IGGLoginType.FACEBOOK);
				list.add(typeValue);
				typeValue = IGGSDKConstant.IGGLoginType.getLoginTypeValue(IGGSDKConstant.IGGLoginType.GOOGLE_PLAY);
				list.add(typeValue);
				typeValue = IGGSDKConstant.IGGLoginType.getLoginTypeValue(IGGSDKConstant.IGGLoginType.IGG_PASSPORT);
				list.add(typeValue);
				return list;
			}
		});
		IGGAccountManagementGuideline.sharedInstance().loadUser(new IGGAccountManagementGuideline.IGGAccountManagementGuidelineListener() {
			
			@Override
			public void onComplete(IGGException iggException, IGGUserProfile iggUserProfile) {
				String str = "";
				if (iggException.isNone()) {
					Log.e(TAG, "" + "iggUserProfile.getIGGID():" + iggUserProfile.getIGGID());
					Log.e(TAG, "" + "iggUserProfile.getLoginType():" + iggUserProfile.getLoginType());

					// The payload starts with the IGG id; one ",type|name|key" group is appended
					// for each bound platform.
					str = iggUserProfile.getIGGID() + "";

					if (IGGSDK.sharedInstance().isChinaMainland()) {
						IGGRealNameVerificationState realNameVerificationState = iggUserProfile.getRealNameVerificationState();
						switch (realNameVerificationState) {
							default:
								break;
						}
					}

					List<IGGUserBindingProfile> iggUserBindingProfileList = iggUserProfile.getBindingProfiles();

					GuestBindState bindState = GuestBindState.NONE;
					// Unlike CheckCurrentDeviceBinded, this loop does not stop early, so a later
					// bound guest entry overwrites bindState.
					for (int i=0; i<iggUserBindingProfileList.size(); i++) {

						IGGUserBindingProfile iggUserBindingProfile = iggUserBindingProfileList.get(i);

						if (iggUserBindingProfile.isHasBound() && iggUserBindingProfile.getType().equals("guest")) {


							String bindedKey = iggUserBindingProfile.getKey();

							IGGSDK.IGGDeviceIdInfo deviceIdInfo = IGGSDK.sharedInstance().getDeviceRegisterId();

							// 绑定信息和本设备信息匹配
							if (deviceIdInfo.gaid != null && bindedKey.equals(deviceIdInfo.gaid) ||
									deviceIdInfo.uuid != null && bindedKey.contains(deviceIdInfo.uuid)) {
								// 本设备绑定Guest
								bindState = GuestBindState.BIND_CURRENT_DEVICE;
							} else {
								// 绑定其他设备Guest
								bindState = GuestBindState.BIND_NO_CURRENT_DEVICE;
							}
						}

						// Each bound entry also updates the matching platform manager's cached
						// UserId and Token, as UpdateUserInfo does.
						if (iggUserBindingProfile.isHasBound()) {
							String usename = iggUserBindingProfile.getDisplayName();
							Binded = true;
							String key = iggUserBindingProfile.getKey();
							// Converts the binding's type name to the login-type enum and uses its
							// ordinal as the numeric type code sent to the game.
							int loginType = IGGSDKConstant.IGGLoginType.getInstanceFromTypeName(iggUserBindingProfile.getType()).ordinal();
							// Bindings whose type maps to ordinal 0 add nothing to the payload.
							if(loginType>0) {
								switch (loginType) {
									case 2:
										GoogleSdkManager.Instance().UserId = usename;
										GoogleSdkManager.Instance().Token = key;
										break;
									case 5:
										FacebookManager.Instance().UserId = usename;
										FacebookManager.Instance().Token = key;
										break;
									case 13:
										IggAccountManager.Instance().UserId = usename;
										IggAccountManager.Instance().Token = key;
										break;
								}
								// For a guest, the raw key is replaced by the binding status code,
								// following the same mapping as GetThirdPartyToken.
								if (loginType == 1) {
									if (bindState == GuestBindState.BIND_CURRENT_DEVICE) {
										// 本设备绑定Guest
										key = "1";
									} else if (bindState == GuestBindState.BIND_NO_CURRENT_DEVICE) {
										// 绑定其他设备Guest
										key = "2";
									} else {
										// 未绑定Guest
										key = "0";
									}
								}
								// Example: IGG id 100 plus a guest named Phone bound on this
								// device gives "100,1|Phone|1".
								str += ("," + loginType + "|" + usename + "|" + key);
							}
						}
					}
					Log.d(TAG,"LoadUser "+str);
				} else {
					// 加载用户数据失败，请重试
					Log.e(TAG, "Common_Prompt_Failed error code: " + iggException.getReadableUniqueCode() + " " + iggException.getUnderlyingException().getCode() + " " + iggException.getSuggestion());

					// The toast shows the readable code and the underlying code; the game's
					// callback only receives the readable code.
					showToast(" Common_Prompt_Failed error code: "+
							iggException.getReadableUniqueCode()+" "+iggException.getUnderlyingException().getCode());

					OnIggSdkCallback(IggSdkCallbackConst.LoadUserFail,iggException.getReadableUniqueCode());
					// Returns so the failure is not followed by a success callback.
					return;
				}

				OnIggSdkCallback(IggSdkCallbackConst.LoadUserSuccess,str);
			}
		});

		// Runs right after the asynchronous load is started and does not wait for its result.
		RealNameVerification.Instance().GetRealNameVerificationStage();
	}

	/**
	 * 使用默认标题和按钮的游戏弹窗
	 */
	public void GameConfirmDialogSimple(int type, int action, String message) {
		// Fills in the standard localized title and button labels, then forwards to
		// GameConfirmDialog.
		String title = getString(R.string.Common_Prompt_Title);
		String confirm = getString(R.string.Common_Prompt_Action_Confirm);
		String cancel = getString(R.string.Common_Prompt_Action_Cancel);
		GameConfirmDialog(type, action, title, message, confirm, cancel);
	}

	/**
	 * 游戏弹窗
	 * @param type
	 * @param action
	 * @param title
	 * @param message
	 */
	public void GameConfirmDialog(int type, int action, String title, String message, String confirm, String cancel) {
		// 对话框由游戏弹出，需要指定类型
		CurrentDialogConfirm = action;
		DialogInfo dialogInfo = new DialogInfo();
		dialogInfo.action = CurrentDialogConfirm;
		dialogInfo.type = type;
		dialogInfo.title = title;
		dialogInfo.message = message;
		dialogInfo.confirm = confirm;
		dialogInfo.cancel = cancel;

		String postData = new Gson().toJson(dialogInfo);

		// Base64 keeps commas and quotes in the message from clashing with the comma-joined
		// callback format.
		String encData  = Base64.encode(postData.getBytes());
		OnIggSdkCallback(IggSdkCallbackConst.DialogConfirm,encData);
	}

	/**
	 * Refreshes the platform managers' cached ids and tokens, and DeviceName, from the guideline's
	 * current profile; it returns quietly when there is no profile or binding list.
	 */
	public void UpdateUserInfo() {
		IGGUserProfile iggUserProfile = IGGAccountManagementGuideline.sharedInstance().getUserProfile();
		if (iggUserProfile == null) return;
		List<IGGUserBindingProfile> iggUserBindingProfileList = iggUserProfile.getBindingProfiles();
		if (iggUserBindingProfileList == null) return;

		String LT_Guest = IGGSDKConstant.IGGLoginType.getLoginTypeValue(IGGSDKConstant.IGGLoginType.GUEST);
		String LT_Passport = IGGSDKConstant.IGGLoginType.getLoginTypeValue(IGGSDKConstant.IGGLoginType.IGG_PASSPORT);
		String LT_Facebook = IGGSDKConstant.IGGLoginType.getLoginTypeValue(IGGSDKConstant.IGGLoginType.FACEBOOK);
		String LT_Google = IGGSDKConstant.IGGLoginType.getLoginTypeValue(IGGSDKConstant.IGGLoginType.GOOGLE_PLAY);

		for (int i=0; i<iggUserBindingProfileList.size(); i++) {

			IGGUserBindingProfile iggUserBindingProfile = iggUserBindingProfileList.get(i);

			String lt = iggUserBindingProfile.getType();
			// Matches on the SDK's login-type strings; unmatched types are skipped.
			if (lt.equals( LT_Guest )) {
				DeviceName = iggUserBindingProfile.getDisplayName();
			} else if (lt.equals( LT_Passport )) {
				IggAccountManager.Instance().UserId = iggUserBindingProfile.getDisplayName();
				IggAccountManager.Instance().Token = iggUserBindingProfile.getKey();
			} else if (lt.equals( LT_Facebook )) {
				FacebookManager.Instance().UserId = iggUserBindingProfile.getDisplayName();
				FacebookManager.Instance().Token = iggUserBindingProfile.getKey();
			} else if (lt.equals( LT_Google )) {
				GoogleSdkManager.Instance().UserId = iggUserBindingProfile.getDisplayName();
				GoogleSdkManager.Instance().Token = iggUserBindingProfile.getKey();
			}
		}
	}

	/**
	 * Saved by switchLoginByThirdAccount so a later game-side confirmation can repeat the login or
	 * create with the same profile.
	 */
	IGGThirdPartyAuthorizationProfile ThirdPartyProfile;
	IGGSDKConstant.IGGLoginType ThirdPartyLoginType;

	/**
	 * 通过第三方账号切换登录
	 *
	 * @param profile
	 * @param loginType
	 */
	public void switchLoginByThirdAccount(final IGGThirdPartyAuthorizationProfile profile, final IGGSDKConstant.IGGLoginType loginType) {
		// Stored before the asynchronous check because the game-dialog path finishes in
		// GameDialogConfirm, outside this call.
		ThirdPartyProfile = profile;
		ThirdPartyLoginType = loginType;
		final IGGThirdPartyAccountLoginScene loginScene = IGGAccountManagementGuideline.sharedInstance().getAccountLoginScene(MainActivity).getThirdPartyAccountLoginScene();
		// Resets any pending bind action, since this is a switch and not a bind.
		CurrentAction = IggSdkAction.NONE;
		// Branches on the candidate check: not bound asks to create; bound on another IGG id asks
		// to switch; the same id with the same type says already logged in; the same id with
		// another type asks to confirm.
		loginScene.checkCandidate(profile, new IGGThirdPartyAccountLoginScene.IGGThirdPartyAccountLoginCheckListener() {
			@Override
			public void onComplete(IGGException exception, boolean hasBound, final String iggId) {
				if (exception.isOccurred()) {
					showToast(getString(R.string.Common_Prompt_Failed)+" error code: "+exception.getReadableUniqueCode()+" "+exception.getUnderlyingException().getCode());
					IggSdkManager.OnIggSdkCallback(IggSdkCallbackConst.SwitchAccountFail,"");
					return;
				}
				// Fetched before branching; the IGG id and login type of this profile decide which
				// bound-case prompt applies.
				IGGUserProfile iggUserProfile = IGGAccountManagementGuideline.sharedInstance().getUserProfile();
				if (!hasBound) {
					// 第三方账号未绑定，确认新建
					Binded = false;
					// In game-dialog mode only the prompt is sent here; createAndLogin runs from
					// GameDialogConfirm after the game confirms with code 0.
					if (UseGameDialog) {
						GameConfirmDialog(2, DialogConfirmAction.ThirdPartyAccountPromptNewCreate, getString(R.string.Common_Prompt_Title),
								getString(R.string.LoginScene_ThirdPartyAccount_Prompt_NewCreate),
								getString(R.string.Common_Prompt_Action_Confirm),
								getString(R.string.Common_Prompt_Action_Cancel));
					} else {
						DialogTool.createConfirmDialog(MainActivity, getString(R.string.Common_Prompt_Title),
								getString(R.string.LoginScene_ThirdPartyAccount_Prompt_NewCreate),
								getString(R.string.Common_Prompt_Action_Confirm),
								getString(R.string.Common_Prompt_Action_Cancel),
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										dialog.dismiss();
										loginScene.createAndLogin(profile, new IGGThirdPartyAccountLoginScene.IGGThirdPartyAccountCreateAndLoginListener() {
											@Override
											public void onComplete(IGGException e, IGGSession session) {
												if (e.isNone()) {
													if (session.isValid()) {
														Log.e(TAG, "" + session.getIGGId() + "===>" + session.getLoginType());
														CurrentLoginType = loginType.ordinal();
														IggSdkManager.OnIggSdkCallback(IggSdkCallbackConst.SwitchAccountSuccess,session.getIGGId() + "," + loginType.ordinal() + "," + GetThirdParyUserId() + "," + GetThirdPartyToken());
													}
												} else {
													showToast(" error code: "+
															e.getReadableUniqueCode()+" "+e.getUnderlyingException().getCode());
												}
											}
										});
									}
								}, new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										dialog.dismiss();
									}
								}, -1).show();
					}
				} else {
					Binded = true;
					// Login requests skip every prompt and log in with the saved profile and type.
					if (IsLogin) {
						LoginThirdPartyAccount(ThirdPartyProfile, ThirdPartyLoginType);
						return;
					}
					// The account is bound to a different IGG id than the one now loaded, so a
					// switch must be confirmed.
					if (!iggId.equals(iggUserProfile.getIGGID())) {
						// 第三方账号绑定在其他IGGID上，确认切换登录
						if (UseGameDialog) {
							GameConfirmDialog(2, DialogConfirmAction.ThirdPartyAccountPromptLogin, getString(R.string.Common_Prompt_Title),
									String.format(getString(R.string.LoginScene_ThirdPartyAccount_Prompt_LoginConfirm), iggId),
									getString(R.string.Common_Prompt_Action_Confirm),
									getString(R.string.Common_Prompt_Action_Cancel));
						} else {
							DialogTool.createConfirmDialog(MainActivity, getString(R.string.Common_Prompt_Title),
									String.format(getString(R.string.LoginScene_ThirdPartyAccount_Prompt_LoginConfirm), iggId),
									getString(R.string.Common_Prompt_Action_Confirm),
									getString(R.string.Common_Prompt_Action_Cancel),
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											// In this native path the dialog is not dismissed
											// before the login starts.
											loginScene.login(profile, new IGGThirdPartyAccountLoginScene.IGGThirdPartyAccountLoginListener() {
												@Override
												public void onComplete(IGGException e, IGGSession session) {
													if (e.isNone()) {
														if (session.isValid()) {
															Log.e(TAG, "" + session.getIGGId() + "===>" + session.getLoginType());
															CurrentLoginType = loginType.ordinal();
															IggSdkManager.OnIggSdkCallback(IggSdkCallbackConst.SwitchAccountSuccess,iggId + "," + loginType.ordinal() + "," + GetThirdParyUserId() + "," + GetThirdPartyToken());
														}
													} else {
														showToast(getString(R.string.Common_Prompt_Failed)+" error code: "+e.getReadableUniqueCode()+" "+e.getUnderlyingException().getCode());
													}
												}
											});
										}
									}, new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											dialog.dismiss();
										}
									}, -1).show();
						}
						return;
					}
					// The same IGG id and the same login type already in use: a type 1 prompt is
					// sent, and its confirmation is answered with SwitchAccountFail.
					if (iggId.equals(iggUserProfile.getIGGID()) && iggUserProfile.getLoginType().equals(IGGSDKConstant.IGGLoginType.getLoginTypeValue(loginType))) {
						// 已经使用该账号登录
						if (UseGameDialog) {
							GameConfirmDialog(1, DialogConfirmAction.ThirdPartyAccountPromptyAlreadyLogin, getString(R.string.Common_Prompt_Title),
									getString(R.string.LoginScene_ThirdPartyAccount_Prompt_AlreadyLogin),
									getString(R.string.Common_Prompt_Action_Confirm),
									getString(R.string.Common_Prompt_Action_Cancel));
						} else {
							String msg = getString(R.string.LoginScene_ThirdPartyAccount_Prompt_AlreadyLogin);
							DialogTool.createMessageDialog(MainActivity, getString(R.string.Common_Prompt_Title), msg,
									getString(R.string.Common_Prompt_Action_Confirm),
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											dialog.dismiss();
										}
									}).show();
						}
						return;
					}
					// The same IGG id reached through another login type still asks for
					// confirmation before logging in again.
					if (iggId.equals(iggUserProfile.getIGGID()) && !iggUserProfile.getLoginType().equals(IGGSDKConstant.IGGLoginType.getLoginTypeValue(loginType))) {
						// 同一IGGID，以其他登录方式登录
						if (UseGameDialog) {
							GameConfirmDialog(2, DialogConfirmAction.ThirdPartyAccountPromptyLoginConfirm, getString(R.string.Common_Prompt_Title),
									String.format(getString(R.string.LoginScene_ThirdPartyAccount_Prompt_LoginConfirm), iggId),
									getString(R.string.Common_Prompt_Action_Confirm),
									getString(R.string.Common_Prompt_Action_Cancel));
						} else {
							DialogTool.createConfirmDialog(MainActivity, getString(R.string.Common_Prompt_Title),
									String.format(getString(R.string.LoginScene_ThirdPartyAccount_Prompt_LoginConfirm), iggId),
									getString(R.string.Common_Prompt_Action_Confirm),
									getString(R.string.Common_Prompt_Action_Cancel),
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											loginScene.login(profile, new IGGThirdPartyAccountLoginScene.IGGThirdPartyAccountLoginListener() {
												@Override
												public void onComplete(IGGException e, IGGSession session) {
													if (e.isNone()) {
														if (session.isValid()) {
															Log.e(TAG, "" + session.getIGGId() + "===>" + session.getLoginType());
															CurrentLoginType = loginType.ordinal();
															IggSdkManager.OnIggSdkCallback(IggSdkCallbackConst.SwitchAccountSuccess,iggId + "," + loginType.ordinal() + "," + GetThirdParyUserId() + "," + GetThirdPartyToken());
														}
													} else {
														showToast(getString(R.string.Common_Prompt_Failed)+" error code: "+e.getReadableUniqueCode()+" "+e.getUnderlyingException().getCode());
													}
												}
											});
										}
									}, new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											dialog.dismiss();
										}
									}, -1).show();
						}
					}
				}
			}
		});
	}

	/**
	 * Filled from the guest binding's display name by UpdateUserInfo and sent as the user-id field
	 * of guest switch results.
	 */
	private String DeviceName = "unkown";

    /**
     * ConfirmDialog的回调函数
     * @param code
     */
	public void GameDialogConfirm(int code) {
    	// Code 0 means the game confirmed; any other code drops the pending action without a
    	// callback.
    	switch (CurrentDialogConfirm) {
    	case DialogConfirmAction.ThirdPartyAccountPromptNewCreate:
			if (code == 0)
				CreateAndLoginAccount(ThirdPartyProfile, ThirdPartyLoginType);
    		break;
    	case DialogConfirmAction.ThirdPartyAccountPromptLogin:
			if (code == 0)
				LoginThirdPartyAccount(ThirdPartyProfile, ThirdPartyLoginType);
    		break;
    	case DialogConfirmAction.ThirdPartyAccountPromptyAlreadyLogin:
			// Confirming the "already logged in" notice reports SwitchAccountFail because no
			// switch happened.
			if (code == 0) {
				OnIggSdkCallback(IggSdkCallbackConst.SwitchAccountFail,"");
			}
			break;
		case DialogConfirmAction.ThirdPartyAccountPromptyLoginConfirm:
			if (code == 0)
				LoginThirdPartyAccount(ThirdPartyProfile, ThirdPartyLoginType);
			break;
		case DialogConfirmAction.IggPassportPromptNewCreate:
			if(code == 0)
			IggAccountManager.Instance().DoCreateAndLoginAccount();
			break;
		case DialogConfirmAction.IggPassportPromptLogin:
			if(code == 0)
			IggAccountManager.Instance().DoLoginThirdPartyAccount();
			break;
			case DialogConfirmAction.IggPassportPromptyLoginConfirm:
				if(code == 0)
					IggAccountManager.Instance().DoLoginThirdPartyAccount();
				break;
		case DialogConfirmAction.GuestPromptNewCreate:
			if(code == 0)
				DoCreateAndBindGuest();
			break;
		case DialogConfirmAction.GuestPromptLogin:
			if(code == 0)
				DoGuestLogin();
			break;
		default:
			break;
    	}
    }
    
    public void DoCreateAndBindGuest() {
		// Creates a guest account and completes it through LoginSuccess, so it reports
		// IggLoginSuccess rather than a switch result.
		IGGAccountManagementGuideline.sharedInstance().getAccountLoginScene(MainActivity).getGuestLoginScene().createAndLogin(new IGGGuestLoginScene.IGGGuestCreateAndLoginListener() {
			/**
			 * @see com.syvitia.sdk.accountmanagementguideline.loginscene.IGGGuestLoginScene.IGGGuestCreateAndLoginListener#onComplete(IGGException, IGGSession)
			 */
			@Override
			public void onComplete(IGGException exception, IGGSession session) {
				if (exception.isNone()) {
					if(session.isValid()) {

						Log.e(TAG, "" + session.getIGGId() + "===>" + session.getLoginType());
						LoginSuccess(session);
					}
				} else {
					showToast("Login failed error code: "+
							exception.getReadableUniqueCode()+" "+exception.getUnderlyingException().getCode());

					// Failure payload is "readableCode underlyingCode" joined by a space, not a
					// comma.
					IggSdkManager.OnIggSdkCallback(IggSdkCallbackConst.IggLoginFail,exception.getReadableUniqueCode()+" "+exception.getUnderlyingException().getCode());
				}
			}
		});
	}

    /**
     * Wrapper
     * @param profile
     * @param loginType
     */
    public void CreateAndLoginAccount(IGGThirdPartyAuthorizationProfile profile, final IGGSDKConstant.IGGLoginType loginType) {
    	// Reached from GameDialogConfirm after a new-account prompt; its success payload is
    	// "iggId,loginTypeOrdinal,userId,token".
    	IGGAccountManagementGuideline.sharedInstance().getAccountLoginScene(MainActivity).getThirdPartyAccountLoginScene().createAndLogin(profile,new IGGThirdPartyAccountLoginScene.IGGThirdPartyAccountCreateAndLoginListener() {
            /**
             * @see IGGThirdPartyAccountCreateAndLoginListener#onComplete(com.syvitia.sdk.error.IGGException,
             * 		com.syvitia.sdk.account.IGGSession)
             */
            @Override
            public void onComplete(IGGException e, IGGSession session) {
            	if (e.isNone()) {
					if(session.isValid()) {
						Log.e(TAG, "" + session.getIGGId() + "===>" + session.getLoginType());
						// The type is set before the payload is built, because GetThirdParyUserId
						// and GetThirdPartyToken switch on it.
						CurrentLoginType = loginType.ordinal();
						IggSdkManager.OnIggSdkCallback(IggSdkCallbackConst.SwitchAccountSuccess,session.getIGGId() + "," + loginType.ordinal() + "," + GetThirdParyUserId() + "," + GetThirdPartyToken());
					}
				} else {
					showToast(" error code: "+
							e.getReadableUniqueCode()+" "+e.getUnderlyingException().getCode());
				}
            }
        });
    }

    /**
     * Wrapper
     * @param profile
     * @param loginType
     */
    public void LoginThirdPartyAccount(IGGThirdPartyAuthorizationProfile profile, final IGGSDKConstant.IGGLoginType loginType) {
    	// Same result format as CreateAndLoginAccount, but it logs into an existing binding
    	// instead of creating one.
    	IGGAccountManagementGuideline.sharedInstance().getAccountLoginScene(MainActivity).getThirdPartyAccountLoginScene().login(profile,new IGGThirdPartyAccountLoginScene.IGGThirdPartyAccountLoginListener() {
            /**
             * @see IGGThirdPartyAccountLoginListener#onComplete(com.syvitia.sdk.error.IGGException,
             * 		com.syvitia.sdk.account.IGGSession)
             */
            @Override
            public void onComplete(IGGException e, IGGSession session) {
            	if (e.isNone()) {
					if(session.isValid()) {
						Log.e(TAG, "" + session.getIGGId() + "===>" + session.getLoginType());
						CurrentLoginType = loginType.ordinal();
						IggSdkManager.OnIggSdkCallback(IggSdkCallbackConst.SwitchAccountSuccess,session.getIGGId() + "," + loginType.ordinal() + "," + GetThirdParyUserId() + "," + GetThirdPartyToken());
					}
				} else {
					Log.e(TAG,getString(R.string.Common_Prompt_Failed)+" error code: "+e.getReadableUniqueCode()+" "+e.getUnderlyingException().getCode());
					// On failure a type 3 prompt with the fixed message "20103" is sent instead of
					// a toast.
					GameConfirmDialogSimple(3,DialogConfirmAction.None,"20103");
				}
            }
        });
    }

    /**
     * 游客登录
     */
	public void DoGuestLogin() {
		// Guest login reports "iggId,1,DeviceName,1", with the fixed type 1 and a fixed trailing
		// "1".
		IGGAccountManagementGuideline.sharedInstance().getAccountLoginScene(MainActivity).getGuestLoginScene().login(new IGGGuestLoginScene.IGGGuestLoginListener() {
			/**
			 * @see com.syvitia.sdk.accountmanagementguideline.loginscene.IGGGuestLoginScene.IGGGuestLoginListener#onComplete(IGGException, IGGSession)
			 */
			@Override
			public void onComplete(IGGException exception, IGGSession session) {
					if(exception.isNone()) {
						if(session.isValid()) {

							Log.e(TAG, "" + session.getIGGId() + "===>" + session.getLoginType());
							CurrentLoginType = 1;

							// Refreshes DeviceName from the profile before it goes into the
							// payload.
							UpdateUserInfo();

							OnIggSdkCallback(IggSdkCallbackConst.SwitchAccountSuccess,session.getIGGId() + ",1," + DeviceName + ",1");
						}
					}else {
						// Failures are reported without a toast.
						OnIggSdkCallback(IggSdkCallbackConst.IggLoginFail,exception.getReadableUniqueCode()+" "+exception.getUnderlyingException().getCode());
					}
			}
		});
	}

	/**
	 * 绑定一个新的第三方账号
	 *
	 * @param token
	 *            TokenId
	 * @param platform
	 *            登陆平台
	 */
	public void bindByThirdAccount(String token, String platform) {
		// Builds an authorization profile from the platform name and token and binds it to the
		// current account.
		IGGThirdPartyAuthorizationProfile iggThirdPartyAuthorizationProfile = new IGGThirdPartyAuthorizationProfile();

		CurrentAction = IggSdkManager.IggSdkAction.NONE;

		iggThirdPartyAuthorizationProfile.setPlatform(platform);

		iggThirdPartyAuthorizationProfile.setToken(token);

		IGGAccountManagementGuideline.sharedInstance().getAccountBindScene(MainActivity).getThirdPartyAccountBindingScene().bind(iggThirdPartyAuthorizationProfile,
				new IGGThirdPartyAccountBindingScene.IGGThirdPartyAccountBindListener() {
					@Override
					public void onComplete(IGGException exception, String iggId) {
						Log.e(TAG,"bind Account");
						// An error that comes with a non-empty IGG id means the third-party
						// account is already bound elsewhere; that id is shown in the prompt.
						if (exception.isOccurred() && !iggId.equals("")) {
							String msg = String.format(getString(R.string.BindingScene_ThirdPartyAccount_Prompt_AlreadyBind), iggId);
							GameConfirmDialogSimple(1, DialogConfirmAction.None, msg);
							IggSdkManager.OnIggSdkCallback(IggSdkCallbackConst.BindThirdAccountFail,"");
							return;
						} else if (exception.isOccurred()) {
							showToast(getString(R.string.Common_Prompt_Failed)+" error code: " + exception.getReadableUniqueCode()+" "+exception.getUnderlyingException().getCode());
							IggSdkManager.OnIggSdkCallback(IggSdkCallbackConst.BindThirdAccountFail,"");
							return;
						}

						// 刷新用户信息
						UpdateUserInfo();

						IGGSDKConstant.IGGLoginType instanceFromTypeName = IGGSDKConstant.IGGLoginType.getInstanceFromTypeName(platform);

						// The bound platform becomes the current login type, so the result reads
						// "typeOrdinal,userId,token" for that platform.
						CurrentLoginType = instanceFromTypeName.ordinal();
						String result = CurrentLoginType + "," + GetThirdParyUserId()+
								","+GetThirdPartyToken();

						showToast(getString(R.string.BindingScene_ThirdPartyAccount_Prompt_Success));
						IggSdkManager.OnIggSdkCallback(IggSdkCallbackConst.BindThirdAccountSuccess,result);
					}
				});
	}

    /**
     * 指定道具购买
     * @param custom_json
     * Base64编码的扩展JSON串，用来承载游戏方自定义的参数。
     */
    public void BuyItem(String custom_json) {
		// The input is Base64 of a PayRequest JSON; the bytes are turned into a String with the
		// platform default charset before parsing.
		byte[] ascii = android.util.Base64.decode(custom_json, android.util.Base64.DEFAULT);
		String customJson = new String(ascii);
		Gson gson = new Gson();
		PayRequest payRequest = gson.fromJson(customJson, PayRequest.class);
		
    	String productId = payRequest.product_id;
    	// Keeps the encoded form, which GameDelegate later reports as the character id.
    	Instance().CustomStr = custom_json;
		// Entries are written in place on the shared CustomData map, so the SDK sees the latest
		// purchase's values; integer fields are stored as decimal strings.
		Map<String, String> customInfo = Instance().CustomData;
		
		// 1）游戏版本信息
		customInfo.put("ver", payRequest.ver);
		// 2）igg id
		customInfo.put("igg_id", payRequest.igg_id);
		// 3）IAP_ID
		customInfo.put("iap_id", Integer.toString(payRequest.iap_id));
		// 4）商品id
		customInfo.put("product_id",payRequest.product_id);
		// 5）schedule id
		customInfo.put("schedule_id", Integer.toString(payRequest.schedule_id));
		// 6）数量
		customInfo.put("num", Integer.toString(payRequest.num));
		// 7）模式
		customInfo.put("mode", Integer.toString(payRequest.mode));
		// 8）渠道
		customInfo.put("channel", Integer.toString(payRequest.channel));
		// 9）活动id
		customInfo.put("ac_id", Integer.toString(payRequest.ac_id));
		// 10）活动任务id
		customInfo.put("ac_quest_id", Integer.toString(payRequest.ac_quest_id));
		// 11）关联任务id
		customInfo.put("ac_sch_cf_id", Integer.toString(payRequest.ac_sch_cf_id));
		// 12）自定义信息
		customInfo.put("custom", "");
		
		// Google Play checkout is started only outside mainland China; otherwise the call only
		// fills in the custom data.
		if (!IGGSDK.sharedInstance().isChinaMainland()) {
			GoogleSdkManager.Instance().Pay(payRequest.product_id);
		}
    }
    

    public void onResume(Activity activity) {
        // Passes the launch intent so push messages that opened the activity get their state
        // updated.
        IGGMessageMarker.onMessageUpdateState(activity.getIntent());
    }
    
    public void onNewIntent(Intent intent) {
        // Handles pushes that arrive while the activity is already running and reuse it.
        IGGMessageMarker.onMessageUpdateState(intent);
    }

	public void onDestroy(Activity activity) {
		// Forwards teardown to the platform managers; the SDK itself is not shut down here.
		GoogleSdkManager.Instance().onDestroy(activity);
		FacebookManager.Instance().onDestroy(activity);
	}

	
	public void initFCM() {
		Log.d(TAG,"Init FCM with iggId:"+IggID);
		// Uninitializes first so a new login re-registers push under the current IggID.
		IGGFCMPushNotification.sharedInstance().uninitialize();
		IGGFCMPushNotification.sharedInstance().initialize(IggID);
	}

	/**
	 * Toast需要在主线程中显示
	 * 
	 * @param content
	 */
	public void showToast(final String content) {
		// Posts to the UI thread because SDK callbacks may arrive on other threads.
		MainActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(MainActivity, content, Toast.LENGTH_LONG).show();
			}
		});
	}
	
	public void GameForum(){
		// Forum, live chat and service each open the URL supplied by IGGURLBundle in an external
		// viewer through an ACTION_VIEW intent.
		String forum_url = IGGURLBundle.sharedInstance().forumURL();
		Log.e(TAG, forum_url);
		Uri uri = Uri.parse(forum_url);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		MainActivity.startActivity(intent);
	}
	
	/**
	 * 在线客服
	 * type=0为综合问题，type=1为充值问题
	 */
	public void LiveSupport(int chargetype){
		String livechat_url = IGGURLBundle.sharedInstance().livechatURL();
		// 1 selects the payment support URL; every other value uses the general live-chat URL.
		if(chargetype==1){
			livechat_url = IGGURLBundle.sharedInstance().paymentLivechatURL();
		}
		Log.e(TAG, livechat_url);
		Uri uri = Uri.parse(livechat_url);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		MainActivity.startActivity(intent);
	}
	
	/**
	 * 帮助与客服
	 */
	public void  ClientService(){
		String service_url = IGGURLBundle.sharedInstance().serviceURL();
		Log.e(TAG, service_url);
		Uri uri = Uri.parse(service_url);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		MainActivity.startActivity(intent);
	}
	
	/**
	 * APP评分
	 */
	public void AppRating(boolean is_rating){
		IGGAppRating iggAppRating = new IGGAppRating();
		// Looks up the default store asynchronously; is_rating true opens it with a confirmation
		// step, false opens it directly.
		iggAppRating.getDefaultDistributorAppStore(new IGGAppRating.IGGAppRatingListener() {
			@Override
			public void onFinish(IGGException error, IGGDistributorAppStore iggDistributorAppStore) {
				if(iggDistributorAppStore!=null){
					Toast.makeText(MainActivity, "iggDistributorAppStore != null", Toast.LENGTH_SHORT).show();
					if(is_rating){
						iggDistributorAppStore.openStoreWithConfirmation(MainActivity);
					}else {
						iggDistributorAppStore.openStore(MainActivity);
					}
					
				}else{
					Toast.makeText(MainActivity, "iggDistributorAppStore == null("+error.getCode()+")", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	public class InitFinish implements IGGSDK.IGGSDKinitFinishListener {

		@Override
		public void finish() {
			// The flag is raised before the request so the config callback starts InitLogin
			// exactly once after init.
			loadconfigandlogin = true;
			RequestAppConfig("server_config");
			// InitSuccess is sent right after the config request is started, without waiting for
			// its result.
			OnIggSdkCallback(IggSdkCallbackConst.InitSuccess,GameId);
			// The network check runs 2500 ms later on the handler created in setupForIGGPlatform.
			handler.postDelayed(runnable, 2500);
		}
	}
    
    /**
     * The SDK pulls character, server and custom data from here, and each call reads the current
     * field values.
     */
    public class GameDelegate implements IGGGameDelegate {

			@Override
			public IGGCharacter getCharacter() {
				// 返回当前角色信息
				IGGCharacter iggCharacter = new IGGCharacter();
				// The character id is whatever CustomStr holds now, "1" until BuyItem replaces it.
				iggCharacter.setCharId(CustomStr);
				iggCharacter.setCharName("name");
				iggCharacter.setLevel(String.valueOf(1));
				return iggCharacter;
			}

			@Override
			public IGGServerInfo getServerInfo() {
				// 返回当前服务器信息
				IGGServerInfo iggServerInfo = new IGGServerInfo();
				iggServerInfo.setServerId(ServerId);
				return iggServerInfo;
			}

			@Override
			public Map<String, String> getCustomInfo() {
				return CustomData;
			}
		}
}
