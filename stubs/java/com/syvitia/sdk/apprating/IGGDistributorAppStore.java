// Stand-in for the game SDK's distributor app store (stubs/: the real SDK is not available here).
package com.syvitia.sdk.apprating;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;

public class IGGDistributorAppStore {
    public void openStore(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
        activity.startActivity(intent);
    }

    public void openStoreWithConfirmation(Activity activity) {
        new AlertDialog.Builder(activity)
                .setMessage("Enjoying the game? Rate it in the store.")
                .setPositiveButton(android.R.string.ok, (dialog, which) -> openStore(activity))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
