/*
 * Holds an agreement prompt's title, message, accept text, sign flag and agreement list.
 */
package com.syvitia.android.unlimitedpuzzle;

import java.util.List;

class AgreementInfo {
    public String title;
    public String message;
    public String accept;
    public Boolean sign;

    List<AgreementData> agreements;
}
