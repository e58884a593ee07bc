/*
 * Holds the real-name verification and anti-addiction state in one process-wide instance and turns
 * it into a serialized string. Each of the four set...Data methods takes an IGGComplianceStatus
 * and copies its verification-enabled flag and result. It then sets the minor flag, the
 * anti-addiction flag and the restrictions for its own case. makeVerificationData merges these
 * fields into the VerificationData object supplied by ComplianceManager, and getVerficationString
 * turns that object into JSON and then Base64. The fields are plain and unsynchronized; only
 * sharedInstance is synchronized.
 */
package com.syvitia.android.unlimitedpuzzle;

import com.google.gson.Gson;
import com.syvitia.sdk.compliance.bean.IGGComplianceDurationRestriction;
import com.syvitia.sdk.compliance.bean.IGGComplianceRestrictions;
import com.syvitia.sdk.compliance.bean.IGGComplianceStatus;
import com.syvitia.sdk.compliance.bean.IGGComplianceTimeRestriction;
import com.syvitia.sdk.payment.bean.IGGPurchaseRestriction;
import com.syvitia.sdk.realname.bean.IGGRealNameVerificationResult;
import com.syvitia.sdk.realname.bean.IGGRealNameVerificationState;
import com.syvitia.util.Base64;

import org.jetbrains.annotations.NotNull;

public class IGGRealnameVerificationConfig {
    /**
     * Created lazily by sharedInstance; the private constructor stops other code from making more
     * instances.
     */
    private static IGGRealnameVerificationConfig instance;
    private boolean isEnableRealnameVerification;
    private boolean isEnableAntiAddiction;
    /**
     * Starts as Unknow, so makeVerificationData reports 0 until a status that carries a result
     * arrives. The set...Data methods overwrite it only when that result is non-null.
     */
    private IGGRealNameVerificationState state = IGGRealNameVerificationState.IGGRealNameVerificationUnknow;
    private boolean isMinor;
    /**
     * Latest verification result; when it is non-null, makeVerificationData copies its juveniles
     * level and holiday flag.
     */
    private IGGRealNameVerificationResult result;
    /**
     * Non-null only after setMinorData. The other three set...Data methods clear it to null, which
     * makeVerificationData reads as no duration, time or purchase limit.
     */
    private IGGComplianceRestrictions restrictions;
    private IGGComplianceStatus lastStatus;

    private static final String TAG = "IGGRealnameVerificationConfig";

    /**
     * Synchronized so two threads making the first call at the same time cannot build two
     * instances.
     */
    public static synchronized IGGRealnameVerificationConfig sharedInstance() {
        if(instance == null) {
            instance = new IGGRealnameVerificationConfig();
        }
        return instance;
    }
    private IGGRealnameVerificationConfig() {

    }

    public boolean isEnableRealnameVerification() {
        return isEnableRealnameVerification;
    }

    public void setEnableRealnameVerification(boolean enableRealnameVerification) {
        this.isEnableRealnameVerification = enableRealnameVerification;
    }

    public boolean isEnableAntiAddiction() {
        return isEnableAntiAddiction;
    }

    public void setEnableAntiAddiction(boolean enableAntiAddiction) {
        this.isEnableAntiAddiction = enableAntiAddiction;
    }

    public IGGRealNameVerificationState getState() {
        return state;
    }

    public void setState(IGGRealNameVerificationState state) {
        this.state = state;
    }

    public boolean isMinor() {
        return isMinor;
    }

    public void setMinor(boolean minor) {
        isMinor = minor;
    }

    public IGGComplianceRestrictions getRestrictions() {
        return restrictions;
    }

    public void setRestrictions(IGGComplianceRestrictions restrictions) {
        this.restrictions = restrictions;
    }

    /**
     * Postponed case: the verification flag and result come from the status, but the player is
     * treated as not a minor, with anti-addiction off and no restrictions.
     */
    public void setPostponingData(IGGComplianceStatus iggComplianceStatus) {
        lastStatus=iggComplianceStatus;
        setEnableRealnameVerification(iggComplianceStatus.isRealNameVerficationEnable());
        result=iggComplianceStatus.getRealNameVerificationResult();
        // A null result keeps the previous state but leaves the result field null, so
        // makeVerificationData skips juvenilesLevel and isHoliday.
        if (result!=null){
            setState(result.getState());
        }
        setMinor(false);
        setEnableAntiAddiction(false);
        setRestrictions(null);
    }

    /**
     * Adult case: the same copy as setPostponingData, but anti-addiction is switched on, the minor
     * flag stays false and restrictions are cleared.
     */
    public void setAdultData(IGGComplianceStatus iggComplianceStatus) {
        lastStatus=iggComplianceStatus;
        setEnableRealnameVerification(iggComplianceStatus.isRealNameVerficationEnable());
        result=iggComplianceStatus.getRealNameVerificationResult();
        if (result!=null){
            setState(result.getState());
        }
        setMinor(false);
        setEnableAntiAddiction(true);
        setRestrictions(null);
    }

    /**
     * Minor case: marks the player as a minor with anti-addiction on and keeps the given
     * restrictions for makeVerificationData. Unlike the other three set...Data methods, it does
     * not store the status in lastStatus.
     */
    public void setMinorData(IGGComplianceStatus iggComplianceStatus,@NotNull IGGComplianceRestrictions iggComplianceRestrictions) {
        setEnableRealnameVerification(iggComplianceStatus.isRealNameVerficationEnable());
        result=iggComplianceStatus.getRealNameVerificationResult();

        if (result!=null){
            setState(result.getState());
        }
        setMinor(true);
        setEnableAntiAddiction(true);
        //不能为null
        setRestrictions(iggComplianceRestrictions);
    }

    /**
     * Unverified case: gives the same flags as setAdultData (not a minor, anti-addiction on, no
     * restrictions).
     */
    public void setUnverifiedData(IGGComplianceStatus iggComplianceStatus) {
        lastStatus=iggComplianceStatus;
        setEnableRealnameVerification(iggComplianceStatus.isRealNameVerficationEnable());
        result=iggComplianceStatus.getRealNameVerificationResult();
        if (result!=null){
            setState(result.getState());
        }
        setMinor(false);
        setEnableAntiAddiction(true);
        setRestrictions(null);
    }

    /**
     * Fills the object returned by ComplianceManager.getVerificationData in place and returns it.
     * Fields not assigned here keep whatever that object already held, such as the duration values
     * when there is no duration limit, or juvenilesLevel when result is null.
     */
    public VerificationData makeVerificationData() {
        VerificationData data = ComplianceManager.Instance().getVerificationData();

        // Each limit type has its own flag: a present limit sets the flag true and copies its
        // values, while an absent one only clears the flag. For example, restrictions with only a
        // time limit give isTimeRestricted true and the other two flags false.
        if (restrictions!=null){
            IGGComplianceDurationRestriction durationLimit = restrictions.getDuration();
            if( durationLimit != null) {
                data.isDurationRestricted=true;
                data.duration = durationLimit.getDuration();
                data.duration_tips = durationLimit.getTips();
            }else {
                data.isDurationRestricted=false;
            }
            IGGComplianceTimeRestriction timeLimit = restrictions.getTime();
            if( timeLimit != null) {
                data.isTimeRestricted=true;
                data.time_start = timeLimit.getStart();
                data.time_end = timeLimit.getEnd();
                data.time_tips = timeLimit.getTips();
            }else {
                data.isTimeRestricted=false;
            }
            IGGPurchaseRestriction purchaseLimit = restrictions.getPurchase();
            if( purchaseLimit != null) {
                data.isPurchaseRestricted=true;
                data.purchase_monthly = purchaseLimit.getMonthly();
                data.purchase_single= purchaseLimit.getSingle();
                data.purchase_tips = purchaseLimit.getTips();
            }else {
                data.isPurchaseRestricted=false;
            }
        }else {
            data.isDurationRestricted=false;
            data.isTimeRestricted=false;
            data.isPurchaseRestricted=false;
        }
        if (result!=null){
            data.juvenilesLevel=result.getJuvenilesLevel();
            data.isHoliday=result.isHoliday();
        }

        data.isEnableAntiAddiction=isEnableAntiAddiction;
        data.isEnableRealnameVerification=isEnableRealnameVerification;

        // state starts as Unknow, so a status stored before any result reports 0. It maps
        // Unknow→0, Unauthorized→1, Sumbitted→2, Denied→3 and Authorized→4. Any other constant
        // leaves data.state as it was.
        switch (state){
            case IGGRealNameVerificationUnknow:
                data.state=0;
                break;
            case IGGRealNameVerificationUnauthorized:
                data.state=1;
                break;
            case IGGRealNameVerificationSumbitted:
                data.state=2;
                break;
            case IGGRealNameVerificationDenied:
                data.state=3;
                break;
            case IGGRealNameVerificationAuthorized:
                data.state=4;
                break;
        }

        data.isMinor=isMinor;
        return data;
    }

    /**
     * For example, after setMinorData the JSON holds isMinor true plus the limit fields. The JSON
     * string is turned into bytes with the platform default charset and passed to Base64.encode.
     */
    public String getVerficationString() {
        VerificationData data = makeVerificationData();
        return Base64.encode(new Gson().toJson(data).getBytes());
    }
}
