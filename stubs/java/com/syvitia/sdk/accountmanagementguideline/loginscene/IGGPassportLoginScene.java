// Stand-in for the game SDK's passport login scene (stubs/: the real SDK is not available here).
package com.syvitia.sdk.accountmanagementguideline.loginscene;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.syvitia.sdk.IGGSDKConstant.IGGLoginType;
import com.syvitia.sdk.IGGURLBundle;
import com.syvitia.sdk.account.AccountRegistry;
import com.syvitia.sdk.account.iggpassport.bean.IGGPassportLoginBehavior;
import com.syvitia.sdk.error.IGGException;

/** Opens the passport page for a result and tells whether the passport named in it is bound. */
public class IGGPassportLoginScene {
    public static final int REQUEST_CODE = 48101;
    private IGGPassportLoginBehavior behavior;
    private boolean gameAuditing;
    private IGGPassportLoginCheckListener pending;

    public IGGPassportLoginScene setBehavior(IGGPassportLoginBehavior behavior) {
        this.behavior = behavior;
        return this;
    }

    public IGGPassportLoginScene setGameAudting(boolean gameAuditing) {
        this.gameAuditing = gameAuditing;
        return this;
    }

    public void checkCandidate(Activity activity, IGGPassportLoginCheckListener listener) {
        pending = listener;
        activity.startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse(IGGURLBundle.sharedInstance().passportURL())), REQUEST_CODE);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        IGGPassportLoginCheckListener listener = pending;
        if (requestCode != REQUEST_CODE || listener == null) {
            return;
        }
        pending = null;
        try {
            String name = AccountRegistry.passportName(resultCode, data);
            AccountRegistry.post(() -> {
                String owner = AccountRegistry.ownerOf(IGGLoginType.getLoginTypeValue(IGGLoginType.IGG_PASSPORT), name);
                listener.onComplete(IGGException.none(), new IGGPassportLoginResult(new IGGPassportLoginContext(name), owner));
            });
        } catch (IGGException e) {
            AccountRegistry.post(() -> listener.onComplete(e, null));
        }
    }

    public interface IGGPassportLoginCheckListener {
        void onComplete(IGGException exception, IGGPassportLoginResult result);
    }
}
