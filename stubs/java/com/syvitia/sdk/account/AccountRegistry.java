// Stand-in for the game SDK's account server: one in-memory account registry (stubs/: the real SDK is not available here).
package com.syvitia.sdk.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.syvitia.sdk.IGGSDK;
import com.syvitia.sdk.IGGSDKConstant.IGGLoginType;
import com.syvitia.sdk.accountmanagementguideline.valueobject.IGGUserBindingProfile;
import com.syvitia.sdk.accountmanagementguideline.valueobject.IGGUserProfile;
import com.syvitia.sdk.error.IGGException;
import com.syvitia.sdk.realname.bean.IGGRealNameVerificationState;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Accounts (IggId from 1000001 on) with their bindings: type name, user, key, display name.
 * A Facebook token belongs to the user Facebook gave it to; any other third-party token "<anything>:<user>"
 * belongs to <user>; a token without ':' is its own user.
 */
public final class AccountRegistry {
    public static final String CODE_NO_SESSION = "110401";
    public static final String CODE_BOUND_ELSEWHERE = "120204";
    public static final String CODE_TYPE_BOUND = "120205";
    public static final String CODE_NOT_BOUND = "120206";
    public static final String CODE_PASSPORT_CANCELED = "114103";
    public static final String CODE_PASSPORT_AUTH = "114104";
    /** The extra of a passport page's result that holds the passport name. */
    public static final String EXTRA_PASSPORT = "passport";

    /**
     * Every account and binding lives only in this static map, so all of them are lost when the
     * process ends, and `nextId` starts again at 1000001. A real account server keeps accounts
     * between runs of the app.
     */
    private static final Map<String, Account> ACCOUNTS = new LinkedHashMap<>();
    private static int nextId = 1000001;
    private static IGGSession lastSession;

    private static final class Binding {
        final String type;
        final String user;
        String key;

        Binding(String type, String user, String key) {
            this.type = type;
            this.user = user;
            this.key = key;
        }

        IGGUserBindingProfile profile() {
            return new IGGUserBindingProfile(type, key, displayName(type, user), true);
        }
    }

    private static final class Account {
        final String iggId;
        final List<Binding> bindings = new ArrayList<>();
        IGGRealNameVerificationState realName = IGGRealNameVerificationState.IGGRealNameVerificationUnauthorized;

        Account(String iggId) {
            this.iggId = iggId;
        }

        Binding binding(String type) {
            for (Binding b : bindings) {
                if (b.type.equals(type)) {
                    return b;
                }
            }
            return null;
        }
    }

    private AccountRegistry() {
    }

    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static String userOf(String token) {
        String facebookUser = token == null ? null : AccessToken.userIdOf(token);
        if (facebookUser != null) {
            return facebookUser;
        }
        return token == null ? "" : token.substring(token.lastIndexOf(':') + 1);
    }

    public static String guestUser() {
        return IGGSDK.sharedInstance().getDeviceRegisterId().uuid;
    }

    static String displayName(String type, String user) {
        if (type.equals(IGGLoginType.getLoginTypeValue(IGGLoginType.GUEST))) {
            return Build.MODEL;
        }
        if (type.equals(IGGLoginType.getLoginTypeValue(IGGLoginType.GOOGLE_PLAY))) {
            int end = user.indexOf('@') < 0 ? user.length() : user.indexOf('@');
            return end <= 3 ? user : user.substring(0, 3) + "*".repeat(end - 3) + user.substring(end);
        }
        return user;
    }

    private static String derivedKey(String kind, String value) {
        return UUID.nameUUIDFromBytes((kind + ":" + value).getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
    }

    public static String passportKey(String name) {
        return derivedKey("passport", name);
    }

    private static Account owner(String type, String user) {
        for (Account a : ACCOUNTS.values()) {
            Binding b = a.binding(type);
            if (b != null && b.user.equals(user)) {
                return a;
            }
        }
        return null;
    }

    /** The IggId the (type, user) is bound to, or null. */
    public static synchronized String ownerOf(String type, String user) {
        Account a = owner(type, user);
        return a == null ? null : a.iggId;
    }

    private static IGGSession open(Account a, String type, Binding via) {
        IGGSession session = new IGGSession(a.iggId, IGGLoginType.getInstanceFromTypeName(type), derivedKey("access", a.iggId),
                displayName(type, via.user), via.key);
        IGGSession.currentSession = session;
        lastSession = session;
        return session;
    }

    private static Account create(String type, String user, String key) {
        Account a = new Account(String.valueOf(nextId++));
        a.bindings.add(new Binding(type, user, key));
        ACCOUNTS.put(a.iggId, a);
        return a;
    }

    /** create: a new account for an unbound (type, user); else log in the account it is bound to. */
    public static void login(String type, String user, String key, boolean create, IGGLoginListener listener) {
        post(() -> {
            IGGException error = IGGException.none();
            IGGSession session = null;
            synchronized (AccountRegistry.class) {
                Account a = owner(type, user);
                if (create && a != null) {
                    error = IGGException.exception(CODE_BOUND_ELSEWHERE, "Already bound to " + a.iggId);
                } else if (!create && a == null) {
                    error = IGGException.exception(CODE_NOT_BOUND, "No account is bound to it");
                } else {
                    if (a == null) {
                        a = create(type, user, key);
                    }
                    Binding b = a.binding(type);
                    b.key = key;
                    session = open(a, type, b);
                }
            }
            listener.onLoginFinished(error, session);
        });
    }

    /** The last session's account again, else the device's guest account (made when missing). */
    public static void start(IGGLoginListener listener) {
        post(() -> {
            IGGSession session;
            synchronized (AccountRegistry.class) {
                if (lastSession != null) {
                    session = lastSession;
                    IGGSession.currentSession = session;
                } else {
                    String guest = IGGLoginType.getLoginTypeValue(IGGLoginType.GUEST);
                    String user = guestUser();
                    Account a = owner(guest, user);
                    if (a == null) {
                        a = create(guest, user, user);
                    }
                    session = open(a, guest, a.binding(guest));
                }
            }
            listener.onLoginFinished(IGGException.none(), session);
        });
    }

    /** Binds (type, user) with key to the session's account; fails with the owner's IggId when bound elsewhere. */
    public static void bind(IGGSession session, String type, String user, String key, IGGSession.IGGBindThirdPartyAccountListener listener) {
        post(() -> {
            IGGException error = IGGException.none();
            String other = "";
            IGGUserBindingProfile profile = null;
            synchronized (AccountRegistry.class) {
                Account a = session == null ? null : ACCOUNTS.get(session.getIGGId());
                Account owner = owner(type, user);
                Binding same = a == null ? null : a.binding(type);
                if (a == null) {
                    error = IGGException.exception(CODE_NO_SESSION, "Not logged in");
                } else if (owner != null && owner != a) {
                    error = IGGException.exception(CODE_BOUND_ELSEWHERE, "Already bound to " + owner.iggId);
                    other = owner.iggId;
                } else if (same != null && !same.user.equals(user)) {
                    error = IGGException.exception(CODE_TYPE_BOUND, "The account has another " + type + " binding");
                } else {
                    if (same == null) {
                        same = new Binding(type, user, key);
                        a.bindings.add(same);
                    }
                    same.key = key;
                    profile = same.profile();
                }
            }
            listener.onComplete(error, other, profile);
        });
    }

    /** The session's account with its bindings (only the given types when types is not null); null without one. */
    public static synchronized IGGUserProfile profile(IGGSession session, List<String> types) {
        Account a = session == null ? null : ACCOUNTS.get(session.getIGGId());
        if (a == null) {
            return null;
        }
        List<IGGUserBindingProfile> list = new ArrayList<>();
        for (Binding b : a.bindings) {
            if (types == null || types.contains(b.type)) {
                list.add(b.profile());
            }
        }
        return new IGGUserProfile(a.iggId, IGGLoginType.getLoginTypeValue(session.getLoginType()), list, a.realName);
    }

    /** The passport name of a passport page's result, or the failure (canceled: 114103). */
    public static String passportName(int resultCode, Intent data) throws IGGException {
        if (resultCode == Activity.RESULT_CANCELED) {
            throw IGGException.exception(CODE_PASSPORT_CANCELED, "Passport sign-in canceled");
        }
        String name = data == null ? null : data.getStringExtra(EXTRA_PASSPORT);
        if (resultCode != Activity.RESULT_OK || name == null || name.isEmpty()) {
            throw IGGException.exception(CODE_PASSPORT_AUTH, "Passport sign-in gave no passport");
        }
        return name;
    }

    /** Real-name state of an account: Unknow for an unknown IggId; new accounts are Unauthorized. */
    public static synchronized IGGRealNameVerificationState getRealNameState(String iggId) {
        Account a = iggId == null ? null : ACCOUNTS.get(iggId);
        return a == null ? IGGRealNameVerificationState.IGGRealNameVerificationUnknow : a.realName;
    }

    public static synchronized void setRealNameState(String iggId, IGGRealNameVerificationState state) {
        Account a = iggId == null ? null : ACCOUNTS.get(iggId);
        if (a != null) {
            a.realName = state;
        }
    }

    /** Test only: the server expires the current session: it is dropped and the login delegate is told (on the main looper). */
    public static void expireCurrentSession() {
        IGGSession session = IGGSession.currentSession;
        IGGSession.invalidateCurrentSession();
        IGGLoginDelegate delegate = IGGLogin.sharedInstance().delegate;
        if (session != null && delegate != null) {
            post(() -> delegate.onSessionExpired(session));
        }
    }
}
