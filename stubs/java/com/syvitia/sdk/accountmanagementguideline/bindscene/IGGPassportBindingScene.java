// Stand-in for the game SDK's passport binding scene (stubs/: the real SDK is not available here).
package com.syvitia.sdk.accountmanagementguideline.bindscene;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.syvitia.sdk.IGGSDKConstant.IGGLoginType;
import com.syvitia.sdk.IGGURLBundle;
import com.syvitia.sdk.account.AccountRegistry;
import com.syvitia.sdk.account.IGGSession;
import com.syvitia.sdk.account.iggpassport.bean.IGGPassportLoginBehavior;
import com.syvitia.sdk.error.IGGException;

/** Opens the passport page for a result; the passport named in it is bound to the current account. */
public class IGGPassportBindingScene {
    public static final int REQUEST_CODE = 48102;
    private IGGPassportLoginBehavior behavior;
    private IGGPassportBindingListener pending;

    public IGGPassportBindingScene setBehavior(IGGPassportLoginBehavior behavior) {
        this.behavior = behavior;
        return this;
    }

    public void bind(Activity activity, IGGPassportBindingListener listener) {
        pending = listener;
        activity.startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse(IGGURLBundle.sharedInstance().passportURL())), REQUEST_CODE);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        IGGPassportBindingListener listener = pending;
        if (requestCode != REQUEST_CODE || listener == null) {
            return;
        }
        pending = null;
        try {
            String name = AccountRegistry.passportName(resultCode, data);
            AccountRegistry.bind(IGGSession.currentSession, IGGLoginType.getLoginTypeValue(IGGLoginType.IGG_PASSPORT), name,
                    AccountRegistry.passportKey(name), (e, iggId, binding) -> listener.onComplete(e, iggId));
        } catch (IGGException e) {
            AccountRegistry.post(() -> listener.onComplete(e, ""));
        }
    }

    public interface IGGPassportBindingListener {
        /** iggId: the account the passport is bound to already, when that is the failure; else "". */
        void onComplete(IGGException exception, String iggId);
    }
}
