/*
 * Integer codes for dialog confirmation actions, with 0 meaning none. Codes 1 to 12 form three
 * blocks of four (third-party account, passport, guest), and each block runs new-create, login,
 * already-logged-in, login-confirm in that order.
 */
package com.syvitia.android.unlimitedpuzzle;

public class DialogConfirmAction {
    public static final int None = 0;

    public static final int ThirdPartyAccountPromptNewCreate = 1;
    public static final int ThirdPartyAccountPromptLogin = 2;
    public static final int ThirdPartyAccountPromptyAlreadyLogin = 3;
    public static final int ThirdPartyAccountPromptyLoginConfirm = 4;

    public static final int IggPassportPromptNewCreate = 5;
    public static final int IggPassportPromptLogin = 6;
    public static final int IggPassportPromptyAlreadyLogin = 7;
    public static final int IggPassportPromptyLoginConfirm = 8;

    public static final int GuestPromptNewCreate = 9;
    public static final int GuestPromptLogin = 10;
    public static final int GuestPromptyAlreadyLogin = 11;
    public static final int GuestPromptyLoginConfirm = 12;
}
