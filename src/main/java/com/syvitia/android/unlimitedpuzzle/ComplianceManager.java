/*
 * Runs the mainland-China real-name and minor-protection check through the SDK's compliance
 * component and reports the outcome to the game through IggSdkManager.OnIggSdkCallback.
 * complianceForChina returns at once outside the mainland. Otherwise, the check calls back into
 * one of five branches. Each success branch builds a debug log text from the tip helpers, stores
 * the status in IGGRealnameVerificationConfig and sends CheckComplianceSuccess with that config's
 * verification string. onError shows a toast and sends CheckComplianceFail. When an identity must
 * be submitted, RealNameVerify opens the panel and reruns the whole check one second after it
 * closes.
 */
package com.syvitia.android.unlimitedpuzzle;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.syvitia.sdk.IGGSDK;
import com.syvitia.sdk.compliance.IGGCompliance;
import com.syvitia.sdk.compliance.bean.IGGComplianceRestrictions;
import com.syvitia.sdk.compliance.bean.IGGComplianceStatus;
import com.syvitia.sdk.error.IGGException;
import com.syvitia.sdk.realname.IGGVerificationPanelListener;
import com.syvitia.sdk.realname.bean.IGGRealNameVerificationResult;
import com.syvitia.sdk.realname.bean.IGGRealNameVerificationState;

import org.jetbrains.annotations.NotNull;

public class ComplianceManager {
    private static ComplianceManager _instance;
    /**
     * Holds the isVerified result; Init replaces it, and getVerificationData or complianceForChina
     * create it when null.
     */
    private VerificationData _data;

    public static ComplianceManager Instance() {
        if (_instance == null)
            _instance = new ComplianceManager();
        return _instance;
    }

    public ComplianceManager() {
    }

    public VerificationData getVerificationData() {
        if (_data == null)
            _data = new VerificationData();
        return _data;
    }

    /**
     * Discards any earlier result and starts from a fresh VerificationData.
     */
    public void Init() {
        _data = new VerificationData();
    }

    /**
     * Shows the panel only when a result exists and asks for an identity to be committed. The
     * rerun after closing can open the panel again if the identity is still required.
     */
    public void RealNameVerify(IGGCompliance compliance, IGGComplianceStatus status) {
        IGGRealNameVerificationResult res = status.getRealNameVerificationResult();
        if (res != null && res.shouldCommitIdentity()) {
            compliance.showRealNameVerificationPanel(IggSdkManager.Instance().GetContext(),
                    new IGGVerificationPanelListener() {
                        @Override
                        public void onClose() {
                            // Handler() binds to the Looper of the thread running onClose, so that
                            // thread must have one; the 1000 ms delay comes before the new check
                            // starts.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    ComplianceManager.this.complianceForChina();
                                }
                            }, 1000);
                        }
                    });

        }
    }

    public void complianceForChina() {
        if (!IGGSDK.sharedInstance().isChinaMainland()) {
            return;
        }

        //实例化合规组件
        IGGCompliance compliance = new IGGCompliance();

        // Makes sure the callbacks below have an object to write isVerified into.
        if (_data == null)
            _data = new VerificationData();

        compliance.check(new IGGCompliance.IGGComplianceClearListener() {
            //未认证
            @Override
            public void onUnverified(@NotNull IGGComplianceStatus status) {
                // Only this branch sets isVerified to false. A missing verification result skips
                // the state line, and the panel is offered only when real-name verification is
                // enabled.
                _data.isVerified = false;
                StringBuilder info = new StringBuilder();
                info.append(realNameVerficationEnableTips(status.isRealNameVerficationEnable()));
                info.append("防沉迷开启，未认证的用户");
                info.append("\n");

                if (status.isRealNameVerficationEnable()) {
                    IGGRealNameVerificationResult verficationResult = status.getRealNameVerificationResult();
                    if (verficationResult != null) {
                        info.append(realNameVerficationStatusTips(verficationResult.getState()));
                    }

                    //跳转接口
                    RealNameVerify(compliance, status);
                }
                info.append("是否允许进游戏，由游戏判断").append("\n");
                updateInfo(info.toString());
                IGGRealnameVerificationConfig.sharedInstance().setUnverifiedData(status);
                UpdateComplianceInfo(true);
            }

            @Override
            public void onFoundMinor(@NotNull IGGComplianceStatus status, @NotNull IGGComplianceRestrictions restrictions) {
                _data.isVerified = true;
                StringBuilder info = new StringBuilder();
                info.append(realNameVerficationEnableTips(status.isRealNameVerficationEnable()));
                info.append("防沉迷开启，未成年人");
                info.append("\n");
                info.append(realNameVerficationStatusTips(status.getRealNameVerificationResult().getState()));
                // This check and the next one test the same violation. This one adds the allowed
                // window, or the custom tip when one is set. The next one adds the allow or deny
                // line. For example, a violation with start A, end B and no tip appends "A-B" and
                // then the time-limit ban line.
                if (status.checkViolation(restrictions.getTime())) {
                    if (TextUtils.isEmpty(restrictions.getTime().getTips())) {
                        info.append("未成年人允许进入时间段 " + restrictions.getTime().getStart()+"-"+restrictions.getTime().getEnd());
                        info.append("\n");
                    } else {
                        info.append("游戏时间段限制提示信息："+restrictions.getTime().getTips());
                        info.append("\n");
                    }
                }
                if (status.checkViolation(restrictions.getTime())) {
                    info.append("未成年用户由于时间段限制，禁止进入");
                    info.append("\n");
                } else {
                    info.append("不在时间段限制内，允许进入");
                    info.append("\n");
                }

                // Must come before complianceRestrictionsTips, because that line reads the
                // restrictions back from the config rather than from the local argument.
                IGGRealnameVerificationConfig.sharedInstance().setMinorData(status, restrictions);

                info.append(complianceRestrictionsTips(IGGRealnameVerificationConfig.sharedInstance().getRestrictions())).append("\n");
                updateInfo(info.toString());
                UpdateComplianceInfo(true);
            }

            //成年人
            @Override
            public void onAdult(@NotNull IGGComplianceStatus status) {
                // Adults count as verified, and the game decides whether entry is allowed.
                _data.isVerified = true;
                String enableTips = realNameVerficationEnableTips(status.isRealNameVerficationEnable());
                String statusTips = realNameVerficationStatusTips(status.getRealNameVerificationResult().getState());
                updateInfo(enableTips + "防沉迷开启，成年人\n" + statusTips + "是否允许进游戏，由游戏判断\n");
                IGGRealnameVerificationConfig.sharedInstance().setAdultData(status);
                UpdateComplianceInfo(true);

            }

            //暂缓审核
            @Override
            public void onPostponing(@NotNull IGGComplianceStatus status) {

                // Leaves isVerified unchanged, so it keeps whatever an earlier check set; the text
                // reports anti-addiction as off.
                StringBuilder info = new StringBuilder();
                info.append(realNameVerficationEnableTips(status.isRealNameVerficationEnable()));
                info.append("防沉迷关闭");
                info.append("\n");

                if (status.isRealNameVerficationEnable()) {
                    IGGRealNameVerificationResult verficationResult = status.getRealNameVerificationResult();
                    info.append(realNameVerficationStatusTips(verficationResult.getState()));

                    //跳转接口
                    RealNameVerify(compliance, status);
                }

                info.append("是否允许进游戏，由游戏判断").append("\n");
                updateInfo(info.toString());
                IGGRealnameVerificationConfig.sharedInstance().setPostponingData(status);
                UpdateComplianceInfo(true);
            }

            @Override
            public void onError(@NotNull IGGException exception) {
                // The same error code goes to the user as a toast and into the debug log; the game
                // receives an empty payload.
                showToast("实名认证/反沉迷检查失败：" + exception.getCode());
                updateInfo("实名认证检查/反沉迷失败：" + exception.getCode());
                UpdateComplianceInfo(false);
            }
        });
    }

    /**
     * A null state returns only the "not fetched" line. Each of the four known states maps to one
     * sentence, and any other state gets the generic retry text. Every result ends with a newline,
     * so the callers can concatenate results directly.
     */
    public String realNameVerficationStatusTips(IGGRealNameVerificationState state) {
        StringBuilder status = new StringBuilder();
        if (state == null) {
            status.append("实名认证信息未获取").append("\n");
            return status.toString();
        }

        switch (state) {
            case IGGRealNameVerificationUnauthorized:
                status.append("该账号未实名认证，请先认证。");
                break;
            case IGGRealNameVerificationAuthorized:
                status.append("该账号已完成实名认证。");
                break;
            case IGGRealNameVerificationSumbitted:
                status.append("该账号已提交实名信息认证，请稍后。");
                break;
            case IGGRealNameVerificationDenied:
                status.append("该账号实名认证被拒绝，请重新认证。");
                break;

            default:
                status.append("未知实名认证错误，请重新认证。");

                break;
        }

        status.append("\n");
        return status.toString();
    }

    /**
     * Returns the enabled or disabled line, ending with a newline, for the start of each status
     * text.
     */
    public String realNameVerficationEnableTips(boolean isRealNameVerficationEnable) {
        StringBuilder rnvEnableTips = new StringBuilder();
        if (isRealNameVerficationEnable) {
            rnvEnableTips.append("实名认证开启");
            rnvEnableTips.append("\n");
        } else {
            rnvEnableTips.append("实名认证关闭");
            rnvEnableTips.append("\n");
        }
        return rnvEnableTips.toString();
    }

    /**
     * Starts with a blank line and a header. Null restrictions add only "no limit". Otherwise it
     * always writes three sections (time window, duration, purchase caps), each showing its values
     * or "none". For example, restrictions with only a duration give the time "none" line, the
     * duration line and the purchase "none" line, each ending with a newline.
     */
    public String complianceRestrictionsTips(IGGComplianceRestrictions restrictions) {

        StringBuilder status = new StringBuilder();
        status.append("\n");
        status.append("以下是未成年人限制信息：");
        status.append("\n");
        if (restrictions == null) {
            status.append("无限制").append("\n");
            return status.toString();
        }

        if (restrictions.getTime() != null) {
            status.append("允许游戏时间段:" + restrictions.getTime().getStart() + "-" + restrictions.getTime().getEnd() + " 提示信息:" + restrictions.getTime().getTips());
        } else {
            status.append("时间段限制:无");
        }

        status.append("\n");
        if (restrictions.getDuration() != null) {
            status.append("时长限制:" + restrictions.getDuration().getDuration() + " 提示信息:" + restrictions.getDuration().getTips());
        } else {
            status.append("时长限制:无");
        }


        status.append("\n");
        if (restrictions.getPurchase() != null) {
            status.append("购买金额限制:");
            status.append("\n");
            status.append("单次额度:" + restrictions.getPurchase().getSingle());
            status.append("\n");
            status.append("每月额度:" + restrictions.getPurchase().getMonthly());
            status.append("\n");
            status.append("提示信息:" + restrictions.getPurchase().getTips());
        } else {
            status.append("购买金额限制:无");
        }

        status.append("\n");
        return status.toString();
    }

    /**
     * Only writes a debug log. The texts built above never reach the game, whose callback payload
     * comes from IGGRealnameVerificationConfig instead.
     */
    private void updateInfo(String info) {
        Log.d("ComplianceManager", "Update Info: " + info);
    }

    private void showToast(String str) {
        IggSdkManager.Instance().showToast(str);
    }

    /**
     * Success passes the config's verification string; failure passes an empty string.
     */
    private void UpdateComplianceInfo(boolean succeeded) {

        if (succeeded) {
            IggSdkManager.OnIggSdkCallback(IggSdkCallbackConst.CheckComplianceSuccess, IGGRealnameVerificationConfig.sharedInstance().getVerficationString());
        } else {
            IggSdkManager.OnIggSdkCallback(IggSdkCallbackConst.CheckComplianceFail, "");
        }

    }
}
