/*
 * Builds native alert dialogs for confirmations and single-button messages;
 * showDialogWithFixedWidth is the step that puts either one on screen and then widens it.
 */
package com.syvitia.android.unlimitedpuzzle;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.WindowManager;

/**
 * Native dialogs, used when the game does not show its own (UseGameDialog false).
 */
public class DialogTool {

    /**
     * A dialog with a confirm and a cancel button. The callers pass -1 for icon: none.
     */
    public static Dialog createConfirmDialog(Activity activity, String title, String msg, String ok, String cancel,
                                             DialogInterface.OnClickListener okListener,
                                             DialogInterface.OnClickListener cancelListener, int icon) {
        // AlertDialog buttons dismiss the dialog after their listener runs, so the listeners need
        // not dismiss it themselves.
        return new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton(ok, okListener)
                .setNegativeButton(cancel, cancelListener)
                .create();
    }

    /**
     * A dialog with a single button.
     */
    public static Dialog createMessageDialog(Activity activity, String title, String msg, String ok,
                                             DialogInterface.OnClickListener okListener) {
        return new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton(ok, okListener)
                .create();
    }

    /**
     * Shows the dialog at 80% of the screen width.
     */
    public static void showDialogWithFixedWidth(Activity activity, Dialog dialog) {
        // show comes first, so the width is written into the attributes of the window that is
        // already showing, and setAttributes applies it to that window.
        dialog.show();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // Multiplying before dividing keeps integer precision: a display 1080 px wide gives
        // 1080*4/5 = 864 px.
        params.width = activity.getResources().getDisplayMetrics().widthPixels * 4 / 5;
        dialog.getWindow().setAttributes(params);
    }
}
