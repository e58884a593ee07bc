/*
 * Data holder for real-name verification and anti-addiction status: whether the player is a minor
 * or verified, which login-time, play-duration and purchase limits apply, and the tip text and
 * limit amounts for each.
 */
package com.syvitia.android.unlimitedpuzzle;

class VerificationData {
    VerificationData() {}

    /**
     * Starts at 0; the other number and flag fields keep their Java defaults, and the string
     * fields start empty rather than null.
     */
    public int state = 0;

    public int juvenilesLevel;  // 未成年状态

    public boolean isEnableRealnameVerification;           // 开启实名认证
    public boolean isEnableAntiAddiction;                  // 开启防沉迷系统

    public boolean isMinor;       // true -- 未成年， false ---- 成年人
    public boolean isVerified;	   // 是否通过验证
    public boolean isTimeRestricted; //是否有时间限制
    public boolean isDurationRestricted; //是否有时长限制
    public boolean isPurchaseRestricted;//是否有充值限制
    public boolean isHoliday;    // 是否为法定节假日

    public String  time_start = "";  // 可以登陆时间段
    public String  time_end = "";
    public String  time_tips = "";   // 禁止登陆时给用户的提示信息

    public double duration; // 游戏时长

    public String duration_tips = "";
    public String purchase_tips = "";

    public double purchase_single;  // 单笔购买限制额
    public double purchase_monthly; // 月购买限制额
}
