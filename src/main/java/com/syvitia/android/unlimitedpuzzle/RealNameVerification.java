/*
 * Shows the real-name verification panel and reports the resulting state through
 * IggSdkManager.OnIggSdkCallback. One shared instance holds the activity set by Init.
 * ShowRealNameVerification opens the panel, and closing the panel calls
 * GetRealNameVerificationStage, which requests the current state and sends it on.
 */
package com.syvitia.android.unlimitedpuzzle;

import android.app.Activity;

import com.syvitia.sdk.error.IGGException;
import com.syvitia.sdk.realname.IGGRealNameVerification;
import com.syvitia.sdk.realname.IGGVerificationPanelListener;
import com.syvitia.sdk.realname.IGGVerificationStateListener;
import com.syvitia.sdk.realname.bean.IGGRealNameVerificationResult;
import com.syvitia.sdk.realname.bean.IGGRealNameVerificationState;

public class RealNameVerification {
    //Static Instance.
    static RealNameVerification _instance;
    /**
     * Creates the shared instance on the first call; later calls return the same object.
     */
    public static RealNameVerification Instance(){
        if(_instance==null) _instance=new RealNameVerification();
        return _instance;
    }

    public Activity MainActivity;
    /**
     * Must be called before ShowRealNameVerification, which passes this activity to showPanel.
     */
    public void Init(Activity activity){
        MainActivity=activity;
    }

    // REALNAME VERIFICATION
    public void ShowRealNameVerification(){
        new IGGRealNameVerification().showPanel(MainActivity, new IGGVerificationPanelListener() {
            @Override
            public void onClose() {
                // after the panel is closed, request the state and check the result
                GetRealNameVerificationStage();
            }
        });
    }

    public void GetRealNameVerificationStage(){
        // request current state
        (new IGGRealNameVerification()).requestState(new IGGVerificationStateListener() {
            @Override
            public void onResult(IGGException e, IGGRealNameVerificationResult result) {
                // When the request reports an error, no callback is sent at all.
                if (e.isNone()) {
                    IGGRealNameVerificationState state = result.getState();
                    // Sends the state as its enum ordinal in decimal text, for example "0" for the
                    // first declared constant, so the receiver has to follow the enum's
                    // declaration order.
                    IggSdkManager.OnIggSdkCallback(IggSdkCallbackConst.RealNameVerificationResult,state.ordinal()+"");
                    switch (state) {
                        // Only the authorized state sends a second callback: "1" for a minor and
                        // "0" otherwise. The other states send only the ordinal above.
                        case IGGRealNameVerificationAuthorized:
                            if(result.isMinor()){
                                IggSdkManager.OnIggSdkCallback(IggSdkCallbackConst.RealNameVerificationResultMinor,"1");
                            }
                            else{
                                IggSdkManager.OnIggSdkCallback(IggSdkCallbackConst.RealNameVerificationResultMinor,"0");
                            }
                            break;
                        case IGGRealNameVerificationUnauthorized:
                            break;
                        case IGGRealNameVerificationFail:
                            break;
                    }
                }
            }
        });
    }
}
