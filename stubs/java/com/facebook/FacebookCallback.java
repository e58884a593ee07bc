// Stand-in for Facebook's result callback (stubs/: the Facebook SDK is not available here).
package com.facebook;

public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
