// Stand-in for Google sign-in's account (stubs/: Play services are not available here).
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
    private final String email;

    GoogleSignInAccount(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }

    /** Derived from the email as GoogleAuthUtil.getToken does, so one account has one token. */
    public String getIdToken() {
        // Never null here, unlike Google sign-in without requestIdToken.
        return com.google.android.gms.auth.GoogleAuthUtil.tokenOf(email);
    }
}
