// Stand-in for Facebook's login manager (stubs/: the Facebook SDK is not available here).
// logIn starts ACTION_LOGIN for result with LOGIN_REQUEST_CODE. The result: RESULT_OK with the extras
// EXTRA_USER_ID and EXTRA_ACCESS_TOKEN → onSuccess; RESULT_CANCELED → onCancel; anything else → onError.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.ArrayList;
import java.util.Collection;

public class LoginManager {
    public static final int LOGIN_REQUEST_CODE = 0xface;
    public static final String ACTION_LOGIN = "com.facebook.login.LOGIN";
    public static final String EXTRA_PERMISSIONS = "permissions";
    public static final String EXTRA_USER_ID = "user_id";
    public static final String EXTRA_ACCESS_TOKEN = "access_token";
    private static LoginManager instance;

    public static LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        // Success needs RESULT_OK plus non-empty user id and token extras, and the token is built
        // from them; Facebook's comes from its own login flow.
        callbackManager.registerCallback(LOGIN_REQUEST_CODE, (resultCode, data) -> {
            String userId = data == null ? null : data.getStringExtra(EXTRA_USER_ID);
            String token = data == null ? null : data.getStringExtra(EXTRA_ACCESS_TOKEN);
            if (resultCode == Activity.RESULT_CANCELED) {
                callback.onCancel();
            } else if (resultCode == Activity.RESULT_OK && userId != null && !userId.isEmpty()
                    && token != null && !token.isEmpty()) {
                callback.onSuccess(new LoginResult(new AccessToken(token, userId)));
            } else {
                callback.onError(new FacebookException("Login failed: result " + resultCode));
            }
        });
    }

    public void unregisterCallback(CallbackManager callbackManager) {
        callbackManager.unregisterCallback(LOGIN_REQUEST_CODE);
    }

    public void logIn(Activity activity, Collection<String> permissions) {
        // Starts ACTION_LOGIN, an action defined only here, instead of Facebook's login screen.
        Intent intent = new Intent(ACTION_LOGIN).putStringArrayListExtra(EXTRA_PERMISSIONS, new ArrayList<>(permissions));
        activity.startActivityForResult(intent, LOGIN_REQUEST_CODE);
    }
}
