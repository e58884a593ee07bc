/*
 * Starts a Facebook login and routes its result by IggSdkManager's CurrentAction.
 * LoginByFacebookToken registers one callback on first use and then starts the login. The hosting
 * activity must pass its activity results to onActivityResult, where the CallbackManager hands
 * them to that callback. On success the user id and token are stored and the account is bound or
 * switched, cancel and error report the matching failure, and onDestroy unregisters so that the
 * next login registers afresh.
 */
package com.syvitia.android.unlimitedpuzzle;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.syvitia.sdk.IGGSDKConstant;
import com.syvitia.sdk.account.bean.IGGThirdPartyAuthorizationProfile;

import java.util.Arrays;

/**
 * Connects Facebook login to IGG account binding and switching, as GoogleSdkManager does for
 * Google. Results go to IggSdkManager.OnIggSdkCallback.
 */
public class FacebookManager {
	private static final String TAG = "Facebook Manager";
	private static final String PLATFORM = "facebook";
	private static FacebookManager _instance;
	private Activity MainActivity;
	/**
	 * The manager is created and registered on the first login and cleared by onDestroy; while it
	 * is null, onActivityResult claims no result.
	 */
	private CallbackManager callbackManager;
	/**
	 * UserId and Token come from the last successful login; UserId is also copied to
	 * CurrentLoginUserId.
	 */
	public String UserId;
	public String Token;

	public FacebookManager(Activity gameAct) {
		MainActivity = gameAct;
	}

	/**
	 * Created on first use with the activity IggSdkManager holds at that moment.
	 */
	public static FacebookManager Instance() {
		if (_instance == null)
			_instance = new FacebookManager(IggSdkManager.Instance().MainActivity);
		return _instance;
	}

	/**
	 * Starts the Facebook login. The result arrives through onActivityResult and goes on by
	 * IggSdkManager's CurrentAction: bind or switch.
	 */
	public void LoginByFacebookToken() {
		// Registering only while the manager is null keeps one callback per manager, so repeated
		// logins do not deliver each result twice.
		if (callbackManager == null) {
			callbackManager = CallbackManager.Factory.create();
			LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
				@Override
				public void onSuccess(LoginResult result) {
					UserId = result.getAccessToken().getUserId();
					Token = result.getAccessToken().getToken();
					IggSdkManager.Instance().CurrentLoginUserId = UserId;
					// With any other action the token is still stored, but nothing is sent to the
					// game.
					if (IggSdkManager.Instance().CurrentAction == IggSdkManager.IggSdkAction.SWITCHACCOUNT)
						switchLoginByFacebookAccount(Token);
					else if (IggSdkManager.Instance().CurrentAction == IggSdkManager.IggSdkAction.BINDACCOUNT)
						IggSdkManager.Instance().bindByThirdAccount(Token, PLATFORM);
				}

				@Override
				public void onCancel() {
					Log.d(TAG, "login cancelled");
					OnLoginFail();
				}

				@Override
				public void onError(FacebookException error) {
					Log.e(TAG, "login error: " + error.getMessage());
					OnLoginFail();
				}
			});
		}
		// The login asks only for the public_profile permission.
		LoginManager.getInstance().logIn(MainActivity, Arrays.asList("public_profile"));
	}

	private void switchLoginByFacebookAccount(String token) {
		IGGThirdPartyAuthorizationProfile profile = new IGGThirdPartyAuthorizationProfile();
		profile.setPlatform(PLATFORM);
		profile.setToken(token);
		IggSdkManager.Instance().switchLoginByThirdAccount(profile, IGGSDKConstant.IGGLoginType.FACEBOOK);
	}

	/**
	 * Reports a failure only while the action is BINDACCOUNT or SWITCHACCOUNT.
	 */
	private void OnLoginFail() {
		// With any other action, a cancel or error is only logged.
		if (IggSdkManager.Instance().CurrentAction == IggSdkManager.IggSdkAction.BINDACCOUNT)
			IggSdkManager.OnIggSdkCallback(IggSdkCallbackConst.BindThirdAccountFail, "");
		else if (IggSdkManager.Instance().CurrentAction == IggSdkManager.IggSdkAction.SWITCHACCOUNT)
			IggSdkManager.OnIggSdkCallback(IggSdkCallbackConst.SwitchAccountFail, "");
	}

	/**
	 * True when the result was the Facebook login's; other request codes are left alone.
	 */
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		// The && check stops before calling the manager when no login has started since creation
		// or since onDestroy.
		return callbackManager != null && callbackManager.onActivityResult(requestCode, resultCode, data);
	}

	public void onDestroy(Activity activity) {
		if (callbackManager != null) {
			// The next LoginByFacebookToken then creates and registers a new manager.
			LoginManager.getInstance().unregisterCallback(callbackManager);
			callbackManager = null;
		}
	}
}
