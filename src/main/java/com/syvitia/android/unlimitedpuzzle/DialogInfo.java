/*
 * Package-private holder for a dialog's texts plus its action and type codes.
 */
package com.syvitia.android.unlimitedpuzzle;

class DialogInfo {
    String title;
    String message;
    String confirm;
    String cancel;
    int action;
    int type;
}
