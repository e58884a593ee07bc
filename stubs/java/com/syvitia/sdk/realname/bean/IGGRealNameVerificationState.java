// Stand-in for the game SDK's real-name states (stubs/: the real SDK is not available here).
package com.syvitia.sdk.realname.bean;

/** The ordinal reaches the game as callback 401, so this order is fixed. */
public enum IGGRealNameVerificationState {
    IGGRealNameVerificationUnknow,
    IGGRealNameVerificationUnauthorized,
    IGGRealNameVerificationSumbitted,
    IGGRealNameVerificationDenied,
    IGGRealNameVerificationAuthorized,
    IGGRealNameVerificationFail
}
