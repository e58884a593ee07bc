/*
 * Runs the passport login, account switch and passport binding flows through the SDK's account
 * management guideline scenes, and reports each outcome through IggSdkManager.OnIggSdkCallback.
 * switchIGGPassportLogin and bindIGGPassport start browser-based flows whose results arrive
 * through onActivityResult. The check callback stores a login context in _loginContext and picks a
 * prompt. With UseGameDialog, this class stops after showing the prompt, and the stored context is
 * what DoCreateAndLoginAccount and DoLoginThirdPartyAccount act on later; native dialogs run the
 * login in their own click handlers. Success payloads carry the IGG id, the fixed type 13, UserId
 * and Token, and failures go through OnLoginFail.
 */
package com.syvitia.android.unlimitedpuzzle;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.syvitia.sdk.IGGSDKConstant;
import com.syvitia.sdk.R;
import com.syvitia.sdk.account.IGGSession;
import com.syvitia.sdk.account.iggpassport.bean.IGGPassportLoginBehavior;
import com.syvitia.sdk.accountmanagementguideline.IGGAccountManagementGuideline;
import com.syvitia.sdk.accountmanagementguideline.bindscene.IGGPassportBindingScene;
import com.syvitia.sdk.accountmanagementguideline.loginscene.IGGPassportLoginContext;
import com.syvitia.sdk.accountmanagementguideline.loginscene.IGGPassportLoginResult;
import com.syvitia.sdk.accountmanagementguideline.loginscene.IGGPassportLoginScene;
import com.syvitia.sdk.accountmanagementguideline.valueobject.IGGUserBindingProfile;
import com.syvitia.sdk.accountmanagementguideline.valueobject.IGGUserProfile;
import com.syvitia.sdk.error.IGGException;

import java.util.List;

public class IggAccountManager {

    private final String TAG = "IggAccountManager";
    /**
     * Cached activity used for SDK scenes and native dialogs; GetMainActivity refills it from
     * IggSdkManager when it is null.
     */
    private Activity MainActivity;
    /**
     * UserId and Token are filled either from the session's third-platform id and access key or by
     * UpdateUserInfo from the passport binding profile. Both are read when the callback payloads
     * are built.
     */
    public String UserId;
    public String Token;
    /**
     * Login context from the latest passport check, kept so DoCreateAndLoginAccount and
     * DoLoginThirdPartyAccount can act on it after a game dialog. Both methods use it without a
     * null check.
     */
    private IGGPassportLoginContext _loginContext;
    private static IggAccountManager _instance;

    public IggAccountManager(Activity activity) {
        MainActivity = activity;
    }

    /**
     * Lazy and unsynchronized. The instance takes whatever activity IggSdkManager holds at the
     * first call; if that is null, GetMainActivity retries the lookup later.
     */
    public static IggAccountManager Instance() {
        if (_instance == null) {
            _instance = new IggAccountManager(IggSdkManager.Instance().MainActivity);
        }

        return _instance;
    }

    public Activity GetMainActivity() {
        if (MainActivity == null) {
            MainActivity = IggSdkManager.Instance().MainActivity;

        }

        return MainActivity;
    }

    /*
    *Call IGGSDK to handle Activity Result ---iggid login need it
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both the login scene and the bind scene receive the result, because either browser flow
        // may have started the activity. Each scene is looked up again for the current activity.
        IGGAccountManagementGuideline.sharedInstance().getAccountLoginScene(GetMainActivity())
                .getIGGPassportLoginScene()
                .onActivityResult(requestCode, resultCode, data);
        IGGAccountManagementGuideline.sharedInstance().getAccountBindScene(GetMainActivity())
                .getIGGPassportBindingScene()
                .onActivityResult(requestCode, resultCode, data);
    }

    //IGGPassport Login
    public void switchIGGPassportLogin() {
        // Uses the browser behavior and passes IggSdkManager's IsAudit flag to the scene before
        // checking the candidate passport.
        IGGAccountManagementGuideline.sharedInstance().getAccountLoginScene(GetMainActivity())
                .getIGGPassportLoginScene()
                .setBehavior(IGGPassportLoginBehavior.IGGPassportLoginBehaviorBrowser)
                    .setGameAudting(IggSdkManager.Instance().IsAudit)
                    .checkCandidate(GetMainActivity(),
                        new IGGPassportLoginScene.IGGPassportLoginCheckListener() {
                            @Override
                            public void onComplete(IGGException exception,
                                                   IGGPassportLoginResult result) {
                                // The context is saved before the exception is checked, so it
                                // stays available to later Do... calls whenever a result exists.
                                // On failure the callback stops after
                                // onSwitchLoginByIGGPassportFailed.
                                if (result != null) {
                                    _loginContext = result.getContext();
                                }

                                if (exception.isOccurred()) {
                                    onSwitchLoginByIGGPassportFailed(exception);
                                    return;
                                }

                                // An unbound passport goes to account creation. A bound one logs
                                // in directly when IsLogin is true; otherwise its IGGID is
                                // compared with the last user profile. For example, bound id 1001
                                // against profile 2002 prompts a switch, while 1001 against 1001
                                // with login type IGG_PASSPORT only tells the user they are
                                // already logged in.
                                boolean isBound = result.isHasBound();
                                IGGUserProfile profile =
                                        IGGAccountManagementGuideline
                                                .sharedInstance()
                                                .getUserProfile();

                                if (!isBound) {
                                    // The IGG passport is not bound yet, ready for login-bind
                                    createAndLoginWithIGGPassport(result.getContext());
                                } else {
                                    if(IggSdkManager.Instance().IsLogin)
                                    {
                                        // Uses the context just stored in _loginContext. The
                                        // outcome is reported as a bind or a switch depending on
                                        // CurrentAction.
                                        DoLoginThirdPartyAccount();
                                    }
                                    else
                                    {
                                        // bindId is the IGGID that the passport is bound to, and
                                        // profile is the last logged-in user read before the
                                        // branch.
                                        String bindId = result.getIGGId();
                                        // The IGG passport is already bound with an IGGID
                                        if (!bindId.equals(profile.getIGGID())) {
                                            // The bound IGGID is not equal to the ID of
                                            // last login account, ready for IGGID-switch
                                            // Show dialog for suggestion
                                            onSwitchLoginByIGGPassportBindDifIGGID(
                                                    result.getContext(), bindId);
                                        } else {
                                            // Inside this else the IGGIDs already match, so only
                                            // the login type decides: a passport login means there
                                            // is nothing to switch, and any other type prompts a
                                            // switch to passport login.
                                            IGGSDKConstant.IGGLoginType iggType =
                                                    IGGSDKConstant.IGGLoginType.IGG_PASSPORT;
                                            if (bindId.equals(profile.getIGGID())
                                                    && profile.getLoginType().equals(
                                                    IGGSDKConstant.IGGLoginType
                                                            .getLoginTypeValue(iggType))) {
                                                // The bound IGGID is equal to the ID of last
                                                // login account, and there is no need to ask for
                                                // switch login again, just tell the user
                                                onSwitchLoginByIGGPassportBind(bindId);
                                            } else if (bindId.equals(profile.getIGGID())
                                                    && !profile.getLoginType().equals(
                                                    IGGSDKConstant.IGGLoginType
                                                            .getLoginTypeValue(iggType))) {
                                                // The bound IGGID is equal to the ID of the
                                                // last login account, but it is not IGGID-login,
                                                // ready for IGGID-login
                                                // Show dialog for suggestion
                                                onSwitchLoginByIGGPassportBindDifIGGID(
                                                        result.getContext(), bindId);
                                            }
                                        }
                                    }
                                }
                            }
                        });
    }

    //IGGPassport Bind
    public void bindIGGPassport() {
        // Uses the same browser behavior as the login scene, so the result also comes back through
        // onActivityResult.
        IGGAccountManagementGuideline.sharedInstance().getAccountBindScene(GetMainActivity())
                .getIGGPassportBindingScene()
                .setBehavior(IGGPassportLoginBehavior.IGGPassportLoginBehaviorBrowser)
                .bind(GetMainActivity(), new IGGPassportBindingScene.IGGPassportBindingListener() {
                    /*
                    * @param exception If the IGGID is bound already, you will receive the bound
                    *                  IGGID event to merge.
                    * @param iggid Returned in case the IGGID is bound already.
                     */
                    @Override
                    public void onComplete(IGGException exception, String iggid) {
                        // A failure may carry the already-bound IGGID, which
                        // onBindIGGPassportFailed uses to choose between an already-bound dialog
                        // and an error toast.
                        if (exception.isOccurred()) {
                            onBindIGGPassportFailed(exception, iggid);
                        } else {
                            onBindIGGPassportSuccess();
                        }
                    }
                });
    }

    public void createAndLoginWithIGGPassport(final IGGPassportLoginContext context) {
        // A null context is only logged. No failure callback is sent, so the caller receives
        // neither success nor failure.
        if (context == null) {
            Log.e(TAG, "IGGPassportLoginContext is null!");
            return;
        }
        // Stored for DoCreateAndLoginAccount; the game-dialog branch below depends on that because
        // it never calls createAndLogin itself.
        _loginContext = context;

        // UseGameDialog decides who confirms. The game dialog only shows the prompt with the
        // IggPassportPromptNewCreate action, while the native confirm dialog runs createAndLogin
        // in its own click handler.
        if (IggSdkManager.Instance().UseGameDialog) {
            String str = IggSdkManager.getString(R.string.LoginScene_IGGAccount_Prompt_NewCreate);
            // Wraps the text in the size tag for the game-side dialog; the native branch shows the
            // plain string.
            str = "<size=28>" + str + "</size>";
            IggSdkManager
                    .Instance()
                    .GameConfirmDialog(2, DialogConfirmAction.IggPassportPromptNewCreate, IggSdkManager.getString(R.string.Common_Prompt_Title),
                            str, IggSdkManager.getString(R.string.Common_Prompt_Action_Confirm), "");
        } else {
            // message dialog
            Dialog dialog = DialogTool.createConfirmDialog(GetMainActivity(),
                    IggSdkManager.getString(R.string.Common_Prompt_Title),
                    IggSdkManager.getString(R.string.LoginScene_IGGAccount_Prompt_NewCreate),
                    IggSdkManager.getString(R.string.Common_Prompt_Action_Confirm),
                    IggSdkManager.getString(R.string.Common_Prompt_Action_Cancel),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            if (context == null) {
                                return;
                            }
                            // Creates an account from the unbound passport and logs in, then hands
                            // the resulting session to the callback.
                            context.createAndLogin(new IGGPassportLoginContext.IGGPassportCreateAndLoginListener() {
                                @Override
                                public void onComplete(IGGException exception, IGGSession session) {
                                    if (exception.isNone()) {
                                        // An invalid session with no exception ends silently, with
                                        // no success or failure callback.
                                        if (session.isValid()) {
                                            // For example, IGG id 1001, third-platform id abc and
                                            // key xyz send the payload 1001,13,abc,xyz.
                                            UserId=session.getThirdPlatformId();
                                            Token=session.getThirdPlatformAccessKey();
                                            IggSdkManager.OnIggSdkCallback(IggSdkCallbackConst.SwitchAccountSuccess,session.getIGGId()+",13," + UserId + "," + Token);
                                        }
                                    } else {
                                        // The toast shows the readable unique code followed by the
                                        // underlying exception's code before OnLoginFail reports
                                        // the failure.
                                        IggSdkManager
                                                .Instance()
                                                .showToast(
                                                        IggSdkManager
                                                                .getString(R.string.Common_Prompt_Failed)
                                                                + " error code: "
                                                                + exception.getReadableUniqueCode()
                                                                + " "
                                                                + exception
                                                                .getUnderlyingException()
                                                                .getCode());
                                        OnLoginFail();
                                    }
                                }
                            });
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Cancelling only dismisses the dialog; no failure callback is sent.
                            dialogInterface.dismiss();
                        }
                    }, -1);
            DialogTool.showDialogWithFixedWidth(MainActivity, dialog);
        }
    }

    public void onSwitchLoginByIGGPassportFailed(IGGException exception) {
        // The known codes pick a message: 114103 shows the cancel text, 114104 a failed-auth text,
        // and any other code the generic toast with the readable and underlying codes. Every
        // branch then reaches OnLoginFail.
        if ("114103".equals(exception.getCode())) {
            IggSdkManager.Instance().showToast(
                    IggSdkManager.getString(R.string.Common_Prompt_Action_Cancel));
        } else if ("114104".equals(exception.getCode())) {
            IggSdkManager.Instance().showToast(
                    IggSdkManager.getString(R.string.Common_Prompt_Failed) + ": auth error");
        } else {
            IggSdkManager
                    .Instance()
                    .showToast(
                            IggSdkManager.getString(R.string.Common_Prompt_Failed)
                                    + " error code: " + exception.getReadableUniqueCode() + " "
                                    + exception.getUnderlyingException().getCode());
        }
        OnLoginFail();
    }

    /**
     * With the game dialog, the context is only stored for a later DoLoginThirdPartyAccount. With
     * the native dialog, confirming logs in directly and sends 14, or OnLoginFail on an error.
     */
    public void onSwitchLoginByIGGPassportBindDifIGGID(final IGGPassportLoginContext context,
                                                       String iggid) {
        // Stored so DoLoginThirdPartyAccount can log in after the game-side confirmation, since
        // the game branch below does not log in itself.
        _loginContext = context;
        // The game path receives the prompt already formatted with iggid, together with the
        // IggPassportPromptyLoginConfirm action.
        if (IggSdkManager.Instance().UseGameDialog) {
            IggSdkManager
                    .Instance()
                    .GameConfirmDialogSimple(
                            2,
                            DialogConfirmAction.IggPassportPromptyLoginConfirm,
                            IggSdkManager.getString(
                                    R.string.LoginScene_ThirdPartyAccount_Prompt_LoginConfirm,
                                    iggid));
        } else {
            // message dialog
            Dialog dialog = DialogTool.createConfirmDialog(GetMainActivity(),
                    IggSdkManager.getString(R.string.Common_Prompt_Title), String.format(
                            IggSdkManager
                                    .getString(R.string.LoginScene_ThirdPartyAccount_Prompt_LoginConfirm),
                            iggid), IggSdkManager
                            .getString(R.string.Common_Prompt_Action_Confirm), IggSdkManager
                            .getString(R.string.Common_Prompt_Action_Cancel),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Uses the context parameter, which matches _loginContext unless
                            // another check replaced that field in the meantime.
                            context.login(new IGGPassportLoginContext.IGGPassportLoginListener() {
                                @Override
                                public void onComplete(IGGException exception, IGGSession session) {
                                    if (exception.isNone()) {
                                        if (session.isValid()) {
                                            Log.d(TAG,
                                                    session.getIGGId() + "===>"
                                                            + session.getLoginType());
                                            // UpdateUserInfo runs before the payload is built
                                            // because this login path does not copy UserId and
                                            // Token from the session.
                                            UpdateUserInfo();
                                            IggSdkManager.OnIggSdkCallback(IggSdkCallbackConst.SwitchAccountSuccess, session.getIGGId() + ",13," + UserId + "," + Token);
                                        }
                                    } else {
                                        // A login error reports failure without a toast; an
                                        // invalid session with no exception reports nothing.
                                        OnLoginFail();
                                    }
                                }
                            });
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }, -1);
            DialogTool.showDialogWithFixedWidth(GetMainActivity(), dialog);
        }
    }

    /*
    * @param IGGException exception If the IGGID is bound already, you will receive the bound
    *             IGGID event to merge.
    * @param iggid Returned in case the IGGID is bound already.
    */
    public void onBindIGGPassportFailed(IGGException exception, String iggid) {
        // A non-empty iggid means the passport is already bound to that IGGID. Both paths show
        // the message and call OnLoginFail before returning.
        if (!TextUtils.isEmpty(iggid)) {
            if (IggSdkManager.Instance().UseGameDialog) {
                String str = String.format(IggSdkManager
                        .getString(R.string.BindingScene_IGGAccount_Prompt_AlreadyBind), iggid);
                IggSdkManager.Instance().GameConfirmDialogSimple(1, DialogConfirmAction.None, str);
                OnLoginFail();
            } else {
                String str = String.format(IggSdkManager
                        .getString(R.string.BindingScene_IGGAccount_Prompt_AlreadyBind), iggid);
                DialogTool.createMessageDialog(GetMainActivity(),
                        IggSdkManager.getString(R.string.Common_Prompt_Title),
                        str,
                        IggSdkManager.getString(R.string.Common_Prompt_Action_Confirm),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).show();
                OnLoginFail();
            }
            return;
        } else {
            // Uses the same code-to-message mapping as onSwitchLoginByIGGPassportFailed, then
            // falls through to the OnLoginFail below.
            if ("114103".equals(exception.getCode())) {
                IggSdkManager.Instance().showToast(
                        IggSdkManager.getString(R.string.Common_Prompt_Action_Cancel));
            } else if ("114104".equals(exception.getCode())) {
                IggSdkManager.Instance().showToast(
                        IggSdkManager.getString(R.string.Common_Prompt_Failed) + ": auth error");
            } else {
                IggSdkManager
                        .Instance()
                        .showToast(
                                IggSdkManager.getString(R.string.Common_Prompt_Failed)
                                        + " error code: " + exception.getReadableUniqueCode() + " "
                                        + exception.getUnderlyingException().getCode());
            }
        }
        OnLoginFail();
    }

    /**
     * Copies the display name and key from the first binding profile whose type equals the
     * IGG_PASSPORT login-type value. A null profile, a null list or no match leaves UserId and
     * Token with their earlier values.
     */
    private void UpdateUserInfo() {
        IGGUserProfile userProfile = IGGAccountManagementGuideline.sharedInstance().getUserProfile();
        if(userProfile == null) {
            return;
        }
        List<IGGUserBindingProfile> list = userProfile.getBindingProfiles();
        String logintype = IGGSDKConstant.IGGLoginType
                .getLoginTypeValue(IGGSDKConstant.IGGLoginType.IGG_PASSPORT);
        if(list==null){
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            IGGUserBindingProfile bindingProfile = list.get(i);
            if (bindingProfile.getType().equals(logintype)) {
                UserId = bindingProfile.getDisplayName();
                Token = bindingProfile.getKey();
                break;
            }
        }
    }
    /**
     * The bind payload has no IGG id: a display name u and key k give 13,u,k. If no passport
     * binding is found, the previous UserId and Token are sent.
     */
    public void onBindIGGPassportSuccess() {
        IggSdkManager.Instance().showToast(
                IggSdkManager.getString(R.string.BindingScene_ThirdPartyAccount_Prompt_Success));
        UpdateUserInfo();
        IggSdkManager.OnIggSdkCallback(IggSdkCallbackConst.BindThirdAccountSuccess, "13," + UserId+","+Token);
    }

    /**
     * Only informs the user; neither dialog path sends a success or failure callback.
     */
    public void onSwitchLoginByIGGPassportBind(String iggid) {
        String str = IggSdkManager
                .getString(R.string.LoginScene_ThirdPartyAccount_Prompt_AlreadyLogin);
        if (IggSdkManager.Instance().UseGameDialog) {
            IggSdkManager.Instance().GameConfirmDialogSimple(1, DialogConfirmAction.IggPassportPromptyAlreadyLogin, str);
        } else {

            DialogTool.createMessageDialog(GetMainActivity(),
                    IggSdkManager.getString(R.string.Common_Prompt_Title),
                    str,
                    IggSdkManager.getString(R.string.Common_Prompt_Action_Confirm),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).show();
        }
    }

    /**
     * Needs a stored _loginContext; if no passport check has run yet, the call throws
     * NullPointerException. On success it behaves like the native create flow: it sets UserId and
     * Token from the session, then sends SwitchAccountSuccess.
     */
    public void DoCreateAndLoginAccount() {
        _loginContext.createAndLogin(new IGGPassportLoginContext.IGGPassportCreateAndLoginListener() {
            @Override
            public void onComplete(IGGException exception, final IGGSession session) {
                if (exception.isNone()) {
                    if (session.isValid()) {
                        UserId=session.getThirdPlatformId();
                        Token=session.getThirdPlatformAccessKey();
                        IggSdkManager.OnIggSdkCallback(IggSdkCallbackConst.SwitchAccountSuccess,session.getIGGId()+",13," + session.getThirdPlatformId() + ","
                                + session.getThirdPlatformAccessKey());

                    }
                } else {
                    IggSdkManager
                            .Instance()
                            .showToast(
                                    IggSdkManager.getString(R.string.Common_Prompt_Failed)
                                            + " error code: "
                                            + exception.getReadableUniqueCode() + " "
                                            + exception.getUnderlyingException().getCode());
                    OnLoginFail();
                }
            }
        });
    }

    /**
     * Runs the stored context's login and fills UserId and Token through UpdateUserInfo.
     * CurrentAction decides whether success is reported as a bind (13,UserId,Token) or a switch
     * with the IGG id in front.
     */
    public void DoLoginThirdPartyAccount() {
        _loginContext.login(new IGGPassportLoginContext.IGGPassportLoginListener() {
            @Override
            public void onComplete(IGGException exception, final IGGSession session) {
                if (exception.isNone()) {
                    if (session.isValid()) {
                    Log.d(TAG, session.getIGGId() + "===>" + session.getLoginType());
                    UpdateUserInfo();
                    String payload = session.getIGGId() + ",13," + UserId + "," + Token;
                    if(IggSdkManager.Instance().CurrentAction==IggSdkManager.IggSdkAction.BINDACCOUNT) {
                        IggSdkManager.OnIggSdkCallback(IggSdkCallbackConst.BindThirdAccountSuccess,"13," + UserId + "," + Token);
                    }
                    else
                    {
                        IggSdkManager.OnIggSdkCallback(IggSdkCallbackConst.SwitchAccountSuccess, payload);
                    }

                }
                } else {
                    // This failure path always shows the game dialog, with type 3 and the literal
                    // 20103, whatever UseGameDialog says.
                    IggSdkManager.Instance().GameConfirmDialogSimple(3, DialogConfirmAction.None, "20103");
                    OnLoginFail();
                }
            }
        });
    }

    /**
     * Only BINDACCOUNT and SWITCHACCOUNT produce a failure callback, each with an empty payload;
     * any other CurrentAction reports nothing.
     */
    private void OnLoginFail() {
        if(IggSdkManager.Instance().CurrentAction==IggSdkManager.IggSdkAction.BINDACCOUNT) {
            IggSdkManager.OnIggSdkCallback(IggSdkCallbackConst.BindThirdAccountFail, "");
        }
        else if(IggSdkManager.Instance().CurrentAction==IggSdkManager.IggSdkAction.SWITCHACCOUNT) {
            IggSdkManager.OnIggSdkCallback(IggSdkCallbackConst.SwitchAccountFail, "");
        }
    }
}
