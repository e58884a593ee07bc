/*
 * Integer codes passed as the first argument to IggSdkManager.OnIggSdkCallback to tell the
 * receiver which event a payload belongs to. Codes are grouped by range: 1 to 24 for init,
 * account, agreements, app config and translation, and 101 to 106 for payments. The 201, 301, 401
 * and 501 series follow, with the 30001 and 40001 series for video ads, and 0 and 1000 standing
 * apart. Every value is distinct, and since they are compared as plain ints, renumbering one
 * changes which event a receiver sees.
 */
package com.syvitia.android.unlimitedpuzzle;

public class IggSdkCallbackConst {
    public final static int None = 0;
    public final static int InitLanguage = 1000;

    public final static int InitSuccess = 1;
    public final static int InitFail = 2;
    public final static int IggLoginSuccess = 3;
    public final static int IggLoginFail = 4;

    public final static int DialogConfirm = 5;
    public final static int GetIGGId = 6;
    public final static int SessionExpired = 7;
    public final static int LoadUserSuccess = 8;
    public final static int LoadUserFail = 9;

    public final static int BindThirdAccountSuccess = 10;
    public final static int BindThirdAccountFail = 11;
    public final static int GetTokenSuccess = 12;
    public final static int GetTokenFail = 13;
    public final static int SwitchAccountSuccess = 14;
    public final static int SwitchAccountFail = 15;
    /**
     * IggAgreements sends this with Base64-encoded JSON or, when requestAgreement finds an error
     * or nothing, an empty string.
     */
    public final static int GetAgreements = 16;
    public final static int SignAgreementsSuccess = 17;
    public final static int LoadAppConfigSuccess = 18;
    /**
     * Numbered 19, between the app config codes, not next to SignAgreementsSuccess at 17.
     */
    public final static int SignAgreementFail = 19;
    public final static int LoadAppConfigFail = 20;

    public final static int TranslateSuccess = 21;
    public final static int TranslateListSuccess = 22;
    public final static int TranslateMapSuccess = 23;
    public final static int TranslateFail = 24;

    public final static int PaySuccess = 101;
    public final static int PayFail = 102;
    public final static int GetIggItems = 103;
    public final static int GetIggItemsFail = 104;
    public final static int RestoreSubscribeSuccess = 105;
    public final static int RestoreSubscribeFail = 106;

    /**
     * Declared ahead of the 201 series; source order does not follow numeric order here.
     */
    public final static int RealNameVerificationResult = 401;
    public final static int RealNameVerificationResultMinor = 402;

    public final static int RewardedAdLoaded = 201;
    public final static int RewardedAdComplete = 202;
    public final static int RewardedAdError = 203;

    public final static int CALLBACK_FBVIDEODISPLAYED = 30001;
    public final static int CALLBACK_FBVIDEO_LOAD_ERROR = 30002;
    public final static int CALLBACK_FBVIDEO_LOOK_END = 30003;
    public final static int CALLBACK_FBVIDEO_LOOK_ERROR = 30004;

    public final static int CALLBACK_GOOGLE_VIDEODISPLAYED = 40001;
    public final static int CALLBACK_GOOGLE_VIDEO_LOAD_ERROR = 40002;
    public final static int CALLBACK_GOOGLE_VIDEO_LOOK_END = 40003;
    public final static int CALLBACK_GOOGLE_VIDEO_LOOK_ERROR = 40004;
    public final static int CALLBACK_AD_OPENED = 40005;

    public final static int CheckComplianceSuccess = 501;
    public final static int CheckComplianceFail = 502;

    public final static int WeGamersInited = 301;
    public final static int WeGamersRedNotify = 302;
}
