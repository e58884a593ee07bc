/*
 * Connects Google account sign-in and the IGG account and payment SDK to one Activity, and reports
 * every outcome to the game through IggSdkManager.OnIggSdkCallback. Sign-in starts in showAccount,
 * or from an account-picker result. onActivityResult sends each result by request code to a
 * handler that gets a Google token, then switches login or binds according to
 * IggSdkManager.Instance().CurrentAction. Token, UserId, accountName and emailSelected are shared
 * fields: handlers write them and later steps read them, for example in the bind-success payload.
 * For payment, InitPayment creates the IGGPayment, whose initialize callback loads items;
 * loadItems fills productItems and paymentReady, which Pay checks before buying, and Pay
 * initializes first if they are not ready.
 */
package com.syvitia.android.unlimitedpuzzle;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.auth.UserRecoverableAuthException;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.gson.Gson;
import com.syvitia.sdk.IGGSDK;
import com.syvitia.sdk.IGGSDKConstant;
import com.syvitia.sdk.R;
import com.syvitia.sdk.account.IGGLogin;
import com.syvitia.sdk.account.IGGLoginListener;
import com.syvitia.sdk.account.IGGSession;
import com.syvitia.sdk.account.bean.IGGGoogleAccountAuthenticationProfile;
import com.syvitia.sdk.account.bean.IGGThirdPartyAuthorizationProfile;
import com.syvitia.sdk.accountmanagementguideline.valueobject.IGGUserBindingProfile;
import com.syvitia.sdk.error.IGGException;
import com.syvitia.sdk.payment.IGGPayment;
import com.syvitia.sdk.payment.bean.IGGGameItem;
import com.syvitia.sdk.payment.bean.IGGPaymentClientPurchase;
import com.syvitia.sdk.payment.bean.IGGPaymentGatewayResult;
import com.syvitia.sdk.payment.bean.IGGPaymentPurchaseLimitation;
import com.syvitia.sdk.payment.configure.IGGPaymentConfigure;
import com.syvitia.sdk.payment.service.IGGPaymentDeliveryState;
import com.syvitia.util.Base64;

import java.util.List;

public class GoogleSdkManager {
	private static final String TAG = "Google Sdk Manager";
    // IGG payment
	private IGGPayment payment;
	/**
	 * Set to true only when loadItems gets a successful server load, and set to false when
	 * initialization or loading fails; Pay reads it to choose between buying now and initializing
	 * first.
	 */
	public boolean paymentReady = false;
	/**
	 * The callback waiting for the first item load after a successful initialize; the items
	 * listener reads and clears it, so it runs at most once.
	 */
	private InitPaymentCallback itemsLoadedCallback;
	/**
	 * Passed as the last argument of the IGGPayment constructor in InitPayment.
	 */
	private boolean DebugPay = true;
	/**
	 * Passed to requestIdToken in showAccount, so the sign-in result carries an ID token issued
	 * for this client.
	 */
	public static String ClientID="YOUR_CLIENT_ID.apps.googleusercontent.com";
	
	/**
	 * Filled by a server load or a cache load in loadItems; GetItem searches it and GetItemsJson
	 * serializes it.
	 */
	List<IGGGameItem> productItems;
	/**
	 * Request code for the GoogleSignIn intent started in showAccount; its result is handled by
	 * handleSignInResult.
	 */
	private static int REQ_SELECT_GOOGLE_ACCOUNT_REQUEST_BY_NEW_API = 55666;
	private Activity MainActivity;
	/**
	 * Holds the masked email after a sign-in through the new API, or the raw picker account name
	 * after OnSignInSuccess.
	 */
	private String accountName = "";
	public String UserId;
	public String Token;
	public GoogleSdkManager(Activity gameAct) {
		MainActivity=gameAct;
	}
	/**
	 * Holds the unmasked email; performSpecificLogin and bindToGoolePlay pass it to
	 * GoogleAuthUtil.getToken.
	 */
	String emailSelected;
	/**
	 * Created in showAccount and signed out again in handleSignInResult, so showAccount must run
	 * before a sign-in result arrives.
	 */
	GoogleSignInClient googleSignInClient;
	private static GoogleSdkManager _instance;
	/**
	 * Lazily creates the shared instance on the Activity held by IggSdkManager, so IggSdkManager
	 * must have its MainActivity before the first call.
	 */
	public static GoogleSdkManager Instance() {
		if(_instance==null)
			_instance=new GoogleSdkManager(IggSdkManager.Instance().MainActivity);
		return _instance;
	}
	
	/**
	 * Must be forwarded from the Activity. It returns true only for the picker request, or when
	 * the payment object consumes the result; the 1001 and new-API results are handled here and
	 * then still offered to the payment object.
	 */
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		if(requestCode==UnityPlayerActivity.REQ_SELECT_GOOGLE_ACCOUNT_REQUIRED)
		{
			if(resultCode == Activity.RESULT_OK && data != null){
				// user successfully sign in
				OnSignInSuccess(data);
			}
			else{
				// user sign in failed
				OnLoginFail();
			}
			return true;
		}
		// 1001 is the request code used to relaunch the consent intent of a
		// UserRecoverableAuthException; a RESULT_OK retries the token fetch for the email returned
		// here.
		if(requestCode==1001)
		{
			emailSelected = data != null ? data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME) : null;
			if (resultCode == Activity.RESULT_OK) {
				performSpecificLogin();
			}
			if(resultCode==Activity.RESULT_CANCELED){
				if(IggSdkManager.Instance().CurrentAction== IggSdkManager.IggSdkAction.BINDACCOUNT)
					IggSdkManager.OnIggSdkCallback(IggSdkCallbackConst.BindThirdAccountFail,"");
				else if (IggSdkManager.Instance().CurrentAction== IggSdkManager.IggSdkAction.SWITCHACCOUNT)
					IggSdkManager.OnIggSdkCallback(IggSdkCallbackConst.SwitchAccountFail,"");
            }
		}
		else if(requestCode==REQ_SELECT_GOOGLE_ACCOUNT_REQUEST_BY_NEW_API)
		{
			handleSignInResult(data);

		}
        // The payment object sees a result only when there is intent data and InitPayment has
        // created it.
        if (null != data && payment != null &&  payment.onActivityResult(requestCode, resultCode, data))	{
            return true;
        }
        return false;
	}


	private String getMaskedAccountName(String accountName) {
		accountName = accountName.replaceAll("(^[^@]{3}|(?!^)\\G)[^@]", "$1*");
		return accountName;
	}

	/**
	 * getResult throws ApiException when sign-in failed, which sends control to OnLoginFail. On
	 * success the ID token and email are read before the client signs out.
	 */
	private void handleSignInResult(Intent data) {
		try {
			// The Task returned from this call is always completed, no need to attach
			// a listener.
			Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
			GoogleSignInAccount account = task.getResult(ApiException.class);

			Token = account.getIdToken();
			accountName = account.getEmail();
			// The unmasked email is kept for bindToGoolePlay's access-token request, while
			// accountName and UserId receive the masked form.
			emailSelected=accountName;
			accountName = getMaskedAccountName(accountName);
			UserId=accountName;
			IggSdkManager.Instance().CurrentLoginUserId=UserId;
			googleSignInClient.signOut();
			// A switch uses the ID token directly. A bind first fetches a separate access token on
			// a background thread. Any other action does nothing further.
			if(IggSdkManager.Instance().CurrentAction== IggSdkManager.IggSdkAction.SWITCHACCOUNT)
				switchLoginByGoogleAccount(Token, IGGGoogleAccountAuthenticationProfile.IGGGoogleAccountTokenType.ID_TOKEN);
			else if(IggSdkManager.Instance().CurrentAction== IggSdkManager.IggSdkAction.BINDACCOUNT)
				bindToGoolePlay();
		} catch (ApiException e) {
			// The ApiException status code indicates the detailed failure reason.
			Log.e(TAG, "SignInResult: failed code=" + e.getStatusCode());
			OnLoginFail();
		}
	}
	/**
	 * Sends the failure callback that matches the current action; other actions get no callback.
	 */
	private void OnLoginFail(){
		if(IggSdkManager.Instance().CurrentAction== IggSdkManager.IggSdkAction.BINDACCOUNT)
			IggSdkManager.OnIggSdkCallback(IggSdkCallbackConst.BindThirdAccountFail,"");
		else if (IggSdkManager.Instance().CurrentAction== IggSdkManager.IggSdkAction.SWITCHACCOUNT)
			IggSdkManager.OnIggSdkCallback(IggSdkCallbackConst.SwitchAccountFail,"");
	}
	/**
	 * Checks whether the Google token is already bound to an IGG account, then logs in with it if
	 * bound, or creates an account and logs in if not. A valid session only logs and shows a
	 * toast, and no success callback is sent from here.
	 */
	private void loginByGoogleAccount(String token) {	
		final IGGLoginListener loginListener = new IGGLoginListener() {			
			@Override
			public void onLoginFinished(IGGException iggException, IGGSession session) {
				if (iggException.isOccurred()) {
					Log.e(TAG, "error code :" + iggException.getCode());
					OnLoginFail();
				} else {
					if (session == null) {
						showToast("Failed to switch account!");
						OnLoginFail();
					} else {
						IGGSDK.sharedInstance().isChinaMainland();
						Log.e(TAG, "Back to IndexActivity");
						if(session.isValid()){
							Log.e(TAG, session.getIGGId()+"===>"+session.getLoginType());
							showToast("Login successfully after switching account, Accesskey changed");
						}
						else{
							OnLoginFail();
						}
					}
				}
			}
		};
		final IGGLogin login = IGGLogin.sharedInstance();
		final IGGThirdPartyAuthorizationProfile profile = new IGGThirdPartyAuthorizationProfile();
		profile.setPlatform("googleplus");
		profile.setToken(token);
		login.checkThirdPartyAccountHasBind(profile, new IGGLogin.IGGCheckAccountBindStateListener() {
			@Override
			public void onComplete(IGGException e, String iggAccount, boolean hasBound, boolean hasCreated) {		
				if (e.isOccurred()){
					showToast("check bind state fail.");
					OnLoginFail();
				} else {
					if (!hasBound) {
							login.createAndLoginWithThirdPartyAuthorization(profile, loginListener);
					} else {
						login.loginWithThirdPartyAccount(profile, loginListener);
					}
				}
			}
		});
	}

	/**
	 * Runs on a new thread because GoogleAuthUtil.getToken blocks and must not run on the main
	 * thread. The token is invalidated in the local cache right after it is fetched, so the next
	 * call gets a fresh one, while this string is still used below.
	 */
	private void performSpecificLogin() {
		final Thread thread = new Thread(new Runnable() {
			public void run() {
				String token = null;
				try {
					Log.i("loginWithGooglePlay", "email:" + emailSelected);
					String accessTokenParams = "oauth2:https://www.googleapis.com/auth/userinfo.profile https://www.googleapis.com/auth/userinfo.email";
					token = GoogleAuthUtil.getToken(MainActivity, emailSelected, accessTokenParams);
					Log.i("loginWithGooglePlay", "get google play account token");
					GoogleAuthUtil.invalidateToken(MainActivity, token);
					Log.i("loginWithGooglePlay", "GoogleAuthUtil.invalidateToken");
				} catch (UserRecoverableAuthException exception) {
					// Starts the consent screen; its result returns to onActivityResult under
					// 1001, which calls this method again on RESULT_OK.
					MainActivity.startActivityForResult(exception.getIntent(), 1001);
					return;
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				// An empty token shows a toast and reports the action's failure.
				if (!TextUtils.isEmpty(token)) {
					Token = token;
					if(IggSdkManager.Instance().CurrentAction== IggSdkManager.IggSdkAction.SWITCHACCOUNT)
						switchLoginByGoogleAccount(token);
					else if(IggSdkManager.Instance().CurrentAction== IggSdkManager.IggSdkAction.BINDACCOUNT)
						IggSdkManager.Instance().bindByThirdAccount(token,"googleplus");	
				} else {
					showToast("check bind state fail.");
					OnLoginFail();
				}
			}
		});
		thread.start();
	}

	/**
	 * Builds a plain third-party profile with no token type; used for access tokens from
	 * GoogleAuthUtil.
	 */
	private void switchLoginByGoogleAccount(String token) {
		IGGThirdPartyAuthorizationProfile profile = new IGGThirdPartyAuthorizationProfile();
		profile.setPlatform("googleplus");
		profile.setToken(token);
		IggSdkManager.Instance().switchLoginByThirdAccount(profile, IGGSDKConstant.IGGLoginType.GOOGLE_PLAY);
	}
	/**
	 * Variant that tags the token type; handleSignInResult uses it with an ID token from
	 * GoogleSignIn.
	 */
	private void switchLoginByGoogleAccount(String token, IGGGoogleAccountAuthenticationProfile.IGGGoogleAccountTokenType tokenType) {
		IGGGoogleAccountAuthenticationProfile profile = new IGGGoogleAccountAuthenticationProfile();
		profile.setPlatform("googleplus");
		profile.setToken(token);
		profile.setTokenType(tokenType);
		IggSdkManager.Instance().switchLoginByThirdAccount(profile, IGGSDKConstant.IGGLoginType.GOOGLE_PLAY);
	}

	/**
	 * Fetches an access token for emailSelected on a background thread. Here a
	 * UserRecoverableAuthException is not relaunched: the general catch takes it, leaving the
	 * token null, so a confirm dialog is shown and the bind fails.
	 */
	private void bindToGoolePlay() {
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				Log.e(TAG, "bindToGoolePlay");
				String token = null;
				try {
					Log.i(TAG, "email:" + emailSelected);
					String accessTokenParams = "oauth2:https://www.googleapis.com/auth/userinfo.profile https://www.googleapis.com/auth/userinfo.email";
					token = GoogleAuthUtil.getToken(MainActivity, emailSelected, accessTokenParams);
					Log.i(TAG, "get google play account token");
					GoogleAuthUtil.invalidateToken(MainActivity, token);
					Log.i(TAG, "GoogleAuthUtil.invalidateToken");
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				if (!TextUtils.isEmpty(token)) {
					bindByGoogleAccount(token);
				} 
				else {
					IggSdkManager.Instance().GameConfirmDialogSimple(3,DialogConfirmAction.None,"20508");
					OnLoginFail();
				}
			}
		});
		thread.start();
	}
	/**
	 * Stores the token in Token because the success payload below reads it. The profile is marked
	 * as an access token, to match bindToGoolePlay.
	 */
	private void bindByGoogleAccount(final String token) {
		IGGLogin login = IGGLogin.sharedInstance();
		IGGGoogleAccountAuthenticationProfile profile = new IGGGoogleAccountAuthenticationProfile();
		profile.setPlatform("googleplus");
		profile.setToken(token);
		Token = token;
		profile.setTokenType(IGGGoogleAccountAuthenticationProfile.IGGGoogleAccountTokenType.ACCESS_TOKEN);
		
		login.checkThirdPartyAccountHasBind(profile, new IGGLogin.IGGCheckAccountBindStateListener() {
			@Override
			public void onComplete(IGGException e, String iggId, boolean hasBound, boolean newCreated) {				
				if (e.isOccurred()) {
					showToast(IggSdkManager.getString(R.string.Common_Prompt_Failed) + " error code: " + e.getReadableUniqueCode() + " " + e.getUnderlyingException().getCode());
					OnLoginFail();
				} else {
					// An already-bound Google account shows a dialog naming the current IggID and
					// ends as a failure, without binding.
					if (hasBound) {
						String msg = String.format(IggSdkManager.getString(R.string.BindingScene_ThirdPartyAccount_Prompt_AlreadyBind), IggSdkManager.Instance().IggID);
						IggSdkManager.Instance().GameConfirmDialogSimple(1,DialogConfirmAction.None,msg);
						OnLoginFail();
					} else {
						
						// The bind goes to IGGSession.currentSession, so a session must already
						// exist.
						IGGSession.currentSession.bindToThirdPartyAccount(profile, new IGGSession.IGGBindThirdPartyAccountListener() {
							@Override
							public void onComplete(IGGException e, String iggId, IGGUserBindingProfile userBindingProfile) {
								// Any error reports a failure. A toast with the codes is added
								// only when iggId is non-empty.
								if (e.isOccurred() && iggId.equals("")) {
									OnLoginFail();
								} else if (e.isOccurred() && !iggId.equals("")) {
									showToast(IggSdkManager.getString(R.string.Common_Prompt_Failed) + " error code: " + e.getReadableUniqueCode() + " " + e.getUnderlyingException().getCode());
									OnLoginFail();
								}else if(e.isNone()){
									//Success
									showToast(IggSdkManager.getString(R.string.BindingScene_ThirdPartyAccount_Prompt_Success));
									IggSdkManager.Instance().UpdateUserInfo();
									// The payload joins a 2, the masked UserId and the token with
									// commas, for example "2,abc****@example.com,<token>".
									IggSdkManager.OnIggSdkCallback(IggSdkCallbackConst.BindThirdAccountSuccess,"2,"+UserId+","+Token);
								}
							}
						});
					}
				}						
			}
		});
	}
	public String getAccountName() {
		return accountName;
	}
	public String getToken() {
		return Token;
	}

	/**
	 * Clears any previous sign-in on a new client before launching the intent, and keeps the
	 * client so handleSignInResult can sign out.
	 */
	public void showAccount() {
		GoogleSignInOptions gso = new GoogleSignInOptions
				.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
				.requestEmail()
				.requestIdToken(ClientID)
				.build();

		googleSignInClient = GoogleSignIn.getClient(MainActivity, gso);
		googleSignInClient.signOut();
		Intent signInIntent = googleSignInClient.getSignInIntent();
		MainActivity.startActivityForResult(signInIntent,REQ_SELECT_GOOGLE_ACCOUNT_REQUEST_BY_NEW_API);

	}
	/**
	 * Handles a result from the older account picker: the raw account name becomes accountName and
	 * UserId without masking, then a token is fetched for it.
	 */
	public void OnSignInSuccess(Intent data){
		accountName = data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
		UserId=accountName;

		IggSdkManager.Instance().CurrentLoginUserId=UserId;
		Log.e(TAG, "onActivityResult accountName=>" + accountName);
		getGooleAccountToken();
	}
	/**
	 * Like performSpecificLogin, but it builds a "com.google" Account from accountName and uses
	 * clearToken. A non-recoverable exception reports failure with the exception's message and
	 * returns at once.
	 */
	private void getGooleAccountToken() {
		final Thread thread = new Thread(new Runnable() {
			public void run() {
				Log.d(TAG, "getGooleAccountToken");
				String token = null;
				try {
					Log.i(TAG, "email:" + accountName);
					final Account userAccount = new Account(accountName,"com.google");
					String accessTokenParams = "oauth2:https://www.googleapis.com/auth/userinfo.profile https://www.googleapis.com/auth/userinfo.email";
					token = GoogleAuthUtil.getToken(MainActivity,userAccount, accessTokenParams);
					Log.i(TAG, "get google play account token");
					GoogleAuthUtil.clearToken(MainActivity, token);
					Log.i(TAG, "GoogleAuthUtil.invalidateToken");
				} catch (UserRecoverableAuthException exception) {
					// The consent result comes back as 1001, and that branch retries through
					// performSpecificLogin, which uses emailSelected rather than accountName.
					MainActivity.startActivityForResult(exception.getIntent(), 1001);
					return;
				} catch (Exception ex) {
					ex.printStackTrace();
					if(IggSdkManager.Instance().CurrentAction== IggSdkManager.IggSdkAction.SWITCHACCOUNT)
						IggSdkManager.OnIggSdkCallback(IggSdkCallbackConst.SwitchAccountFail,ex.getLocalizedMessage());
					else if(IggSdkManager.Instance().CurrentAction== IggSdkManager.IggSdkAction.BINDACCOUNT)
						IggSdkManager.OnIggSdkCallback(IggSdkCallbackConst.BindThirdAccountFail,ex.getLocalizedMessage());
					return;
				}
				Log.e(TAG, "GoogleAuthUtil.getGooleAccountToken");
				if (!TextUtils.isEmpty(token)) {
					Token=token;
					if(IggSdkManager.Instance().CurrentAction== IggSdkManager.IggSdkAction.SWITCHACCOUNT)
						switchLoginByGoogleAccount(token);
					else if(IggSdkManager.Instance().CurrentAction== IggSdkManager.IggSdkAction.BINDACCOUNT)
						IggSdkManager.Instance().bindByThirdAccount(token,"googleplus");
				} else {
					showToast("Get Goole Account Token Fail.");
					if(IggSdkManager.Instance().CurrentAction== IggSdkManager.IggSdkAction.BINDACCOUNT)
						IggSdkManager.OnIggSdkCallback(IggSdkCallbackConst.BindThirdAccountFail,"");
					else if (IggSdkManager.Instance().CurrentAction== IggSdkManager.IggSdkAction.SWITCHACCOUNT)
						IggSdkManager.OnIggSdkCallback(IggSdkCallbackConst.SwitchAccountFail,"");
				}
			}
		});
		thread.start();
	}
	/**
	 * Callback given to InitPayment; it runs once the items have loaded successfully after a
	 * successful initialize.
	 */
	public interface InitPaymentCallback{
		void OnComplete();
	}

	public void InitPayment(final InitPaymentCallback completeCallback)
	{
		Log.d(TAG, "Init Payment");
		// A new IGGPayment is created on every call, and it requires IGGSession.currentSession to
		// be set. The previous one is destroyed first.
		if (payment != null)
			payment.destroy();
		payment = new IGGPayment(MainActivity, IGGSDK.sharedInstance().getGameId(),
				IGGSession.currentSession.getIGGId(), DebugPay);

		// Nothing happens until the listener's callbacks run: initialize reports through
		// onIGGPurchasePreparingFinished, and purchases report through the other callbacks.
		payment.initialize(new IGGPayment.IGGPurchaseListener() {
			@Override
			public void onIGGPurchasePreparingFinished(IGGException exception) {
				if (exception.isOccurred())
				{
					paymentReady = false;
					// Loads items without Google Play prices. completeCallback is not stored on
					// this path, so it never runs after a failed initialization.
					loadItems(false);
					showToast("Initialization failed, cannot purchase " + exception.getCode());
					Log.e(TAG, "Init google Payment fail " + exception.getSituation());
				}
				else
				{
					Log.d(TAG, "Init google Payment success");
					// completeCallback runs once the items have loaded.
					itemsLoadedCallback = completeCallback;
					loadItems(true);
				}
			}

			@Override
			public void onIGGPurchaseStartingFinished(IGGException exception) {
				if(exception.isOccurred()) {
					String code=exception.getCode();
					if(TextUtils.equals(code,"120305")) {
						showToast("error:PAYMENT_ERROR_FOR_HAS_SUBSCRIBED_BY_IGGID");
					} else if(TextUtils.equals(code,"120303")) {
						showToast("error:PAYMENT_ERROR_FOR_PAYMENT_NOT_AVAILABLE");
					} else if(TextUtils.equals(code,"120304")) {
						showToast("error:PAYMENT_ERROR_FOR_LAST_TASK_UNCOMPLETE");
					} else {
						showToast("unknow error:"+code);
					}
					IggSdkManager.OnIggSdkCallback(IggSdkCallbackConst.PayFail, "");
				}
			}
			
			@Override
			public void onIGGSubscriptionShouldMakeRecurringPaymentsInstead(IGGGameItem item) {
				showToast("Use inapp instead of subscription!");
				IggSdkManager.OnIggSdkCallback(IggSdkCallbackConst.PayFail,"");
			}

			@Override
			public void onIGGPurchaseFinished(IGGException exception, IGGPaymentClientPurchase purchase, IGGPaymentGatewayResult result) {
				// Only DELIVERED and REQUEST_ACK report success. PROCESSING shows a toast without
				// a callback, and a null result or any other state sends nothing.
				if(result != null) {
					IGGPaymentDeliveryState state = result.deliveryState();
					switch (state) {
					case DELIVERED:
					case REQUEST_ACK:
						if(result.getIGGID() != null) {
							TextUtils.equals(result.getIGGID(), IGGSession.currentSession.getIGGId());
						}
						PurchaseInfo info=new PurchaseInfo();
						info.IggId=result.getIGGID();
						// Uses the enum ordinal, so the number the game receives depends on the
						// order in which IGGPaymentDeliveryState declares its values.
						info.DeliveryState=result.deliveryState().ordinal();
						info.ItemId=result.getItem().getId();
						info.OrderId=purchase.getOrderId();
						info.PackageName=purchase.getPackageName();
						info.PurchaseTime=purchase.getPurchaseTime();
						info.Token=purchase.getToken();
						// The payload is PurchaseInfo serialized with Gson, turned into bytes and
						// Base64-encoded.
						IggSdkManager.OnIggSdkCallback(IggSdkCallbackConst.PaySuccess,Base64.encode(new Gson().toJson(info).getBytes()));
						break;
					case PROCESSING:
						showToast("Payment succeeded, Please wait for a goods to be sent");
						break;
					default:
						break;
					}
				}
			}

			@Override
			public void onIGGPurchaseFailed(IGGException exception, IGGPayment.IGGPurchaseFailureType type, IGGPaymentClientPurchase purchase) {
				// Each failure type gets its own toast, and a user cancel gets none, but every
				// failure reports PayFail.
				if (type == IGGPayment.IGGPurchaseFailureType.IGG_GATEWAY) {
					showToast("Succeeded to make a purchase, but failed on the communication with IGG Payment Gateway");
				} else if (type == IGGPayment.IGGPurchaseFailureType.IAB_PURCHASE) {
					showToast("Failed to make a purchase");
				} else if (type == IGGPayment.IGGPurchaseFailureType.IAB_CANCELED) {
					// canceled by the user: no toast
				}
				else{
					showToast("unknow");
				}
				IggSdkManager.OnIggSdkCallback(IggSdkCallbackConst.PayFail,"");

			}
		});
	}

	/**
	 * Needs payment to exist, so InitPayment must have run. The Google Play price flag is set on
	 * the shared configuration before the request.
	 */
	public void loadItems(boolean getGooglePlayPrice)
	{
		Log.d(TAG, "Load Item from google play " + getGooglePlayPrice);
		IGGPaymentConfigure.sharedInstance().setGetGooglePlayPrice(getGooglePlayPrice);
		payment.loadItems("android", new IGGPayment.IGGPaymentItemsListener() {
			@Override
			public void onPaymentItemsLoadFinished(IGGException exception, List<IGGGameItem> items) {
				// The pending callback is taken and cleared before the result is checked, so a
				// failed load also discards it.
				InitPaymentCallback completeCallback = itemsLoadedCallback;
				itemsLoadedCallback = null;
				// On success, items and readiness are set together, reported as 103, and then the
				// pending InitPayment callback runs. On failure, both are cleared and 104 is
				// reported with the error code.
				if (exception.isNone()) {
					productItems = items;
					paymentReady = true;
					ProductInfo info = new ProductInfo();
					String data = info.GetBase64JsonFromIggItems(items);
					Log.d(TAG, "Fy item count = " + items.size());
					IggSdkManager.OnIggSdkCallback(IggSdkCallbackConst.GetIggItems,data);
					if(completeCallback!=null)
						completeCallback.OnComplete();
				} else {
					productItems = null;
					paymentReady = false;
					IggSdkManager.OnIggSdkCallback(IggSdkCallbackConst.GetIggItemsFail, exception.getCode());
					Log.e(TAG, "Get product from google play failed"); 
				}
			}

			@Override
			public void onLoadCachePaymentItemsFinished(List<IGGGameItem> itemArrayList) {
				productItems = itemArrayList;
				ProductInfo info = new ProductInfo();
				String data = info.GetBase64JsonFromIggItems(itemArrayList);
				Log.d(TAG, "Cache Payment Items. item count = " + itemArrayList.size());
				IggSdkManager.OnIggSdkCallback(IggSdkCallbackConst.GetIggItems,data);
			}
		});
	}
	/**
	 * Returns "" when no items are loaded or the list is empty. Otherwise it serializes the raw
	 * IGGGameItem list with Gson and Base64-encodes it, without going through ProductInfo.
	 */
	public String GetItemsJson() {
		if(productItems == null || productItems.size()==0) return "";
		String json=new Gson().toJson(productItems);

		return Base64.encode(json.getBytes());
	}
	private void GetItems(List<IGGGameItem> items) {
		if (items == null)
			return;
		for (int i =0; i < items.size(); i ++) {
			IGGGameItem item = items.get(i);
			String rawPrice = "";
			String currentPrice = "";
			currentPrice = item.getPurchase().getCurrencyDisplay();
			String itemPrice = String.format("%s(%s %s)", item.getTitle(), rawPrice, currentPrice);
		}

	}

	/**
	 * A linear search that compares each item's id string with itemId; the first match wins.
	 * Returns null when items are not loaded or no id matches.
	 */
	public IGGGameItem GetItem(String itemId) {
		if (productItems == null) {
			Log.e(TAG, "product Items not loaded!");
			return null;
		}
		for (int i = 0; i < productItems.size(); i++) {
			IGGGameItem item = productItems.get(i);
			if (item.getId().toString().equals(itemId))
				return item;
		}
		Log.e(TAG, "item not found! " + itemId);
		return null;
	}

	public void Pay(final String itemId)
	{
		Log.d(TAG, "Pay " + itemId);
		if (paymentReady) {
			// Each purchase limitation reports PayFail with its own code, and only
			// IGGPaymentPurchaseLimitationNone continues to the purchase. A limit value that
			// matches none of the four sends nothing.
			if(payment.getPurchaseLimit() == IGGPaymentPurchaseLimitation.IGGPaymentPurchaseLimitationBoth.getValue()) {
				IggSdkManager.OnIggSdkCallback(IggSdkCallbackConst.PayFail,"150404");
			} else if(payment.getPurchaseLimit() == IGGPaymentPurchaseLimitation.IGGPaymentPurchaseLimitationDevice.getValue()) {
				IggSdkManager.OnIggSdkCallback(IggSdkCallbackConst.PayFail,"150403");
			} else if(payment.getPurchaseLimit() == IGGPaymentPurchaseLimitation.IGGPaymentPurchaseLimitationUser.getValue()) {
				IggSdkManager.OnIggSdkCallback(IggSdkCallbackConst.PayFail,"150402");
			} else if(payment.getPurchaseLimit() == IGGPaymentPurchaseLimitation.IGGPaymentPurchaseLimitationNone.getValue()) {
				IGGGameItem item = GetItem(itemId);
				if (item == null)
				{
					IggSdkManager.OnIggSdkCallback(IggSdkCallbackConst.PayFail,"");
					Log.e(TAG, "Pay fail, item not found");
					showToast("Item not found!");
				}
				else
				{
					if (item.getType() == 2) { // subscription item
						Log.d(TAG, "subscribeTo " + item.getId());
						payment.subscribeTo(item.getId().toString());
					} else {
						Log.d(TAG, "payment.pay " + item.getId());
						payment.pay(item.getId().toString());
					}
				}	
			}

		} else {

			// Initializes first and then calls Pay again. The retry sees paymentReady as true and
			// buys directly, so it does not loop. If initialization or loading fails, the callback
			// never runs, and no purchase or PayFail comes from this path.
			InitPayment(new InitPaymentCallback() {
				@Override
				public void OnComplete() {
					// OnComplete fires once loadItems reports success, so paymentReady is set.
					if(paymentReady)
						Pay(itemId);
				}
			});

		}
	}
	
	/**
	 * Destroys and drops the payment object; after this, onActivityResult stops forwarding results
	 * to it because it checks for null.
	 */
	public void onDestroy(Activity activity) {
		if (payment != null) {
			payment.destroy();		
		}
		payment = null;
	}

	/**
	 * Posts to the UI thread because callers include the token threads and the SDK callbacks.
	 */
	private void showToast(final String text) {
		MainActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(MainActivity, text, Toast.LENGTH_LONG).show();
			}
		});
	}

}
