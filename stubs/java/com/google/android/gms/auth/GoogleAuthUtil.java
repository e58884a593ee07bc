// Stand-in for Google Play services' OAuth token helper (stubs/: Play services are not available here).
package com.google.android.gms.auth;

import android.accounts.Account;
import android.content.Context;

import java.io.IOException;

public final class GoogleAuthUtil {
    private GoogleAuthUtil() {
    }

    /** A token derived from the account name (the same one GoogleSignInAccount.getIdToken gives). */
    public static String getToken(Context context, String accountName, String scope)
            throws IOException, UserRecoverableAuthException {
        if (accountName == null || accountName.isEmpty()) {
            throw new IllegalArgumentException("Account name cannot be empty");
        }
        return tokenOf(accountName);
    }

    /** "gtoken-<hash>:<account name>": the SDK's server reads the account from the part after ':'. */
    public static String tokenOf(String accountName) {
        return "gtoken-" + Integer.toHexString(accountName.toLowerCase().hashCode()) + ":" + accountName;
    }

    public static String getToken(Context context, Account account, String scope)
            throws IOException, UserRecoverableAuthException {
        return getToken(context, account.name, scope);
    }

    /**
     * Does nothing in this stub, while Play services drops the token from its cache; here getToken
     * recomputes the same token anyway.
     */
    public static void invalidateToken(Context context, String token) {
    }

    public static void clearToken(Context context, String token) throws IOException {
    }
}
