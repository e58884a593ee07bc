// Stand-in for Facebook's error type (stubs/: the Facebook SDK is not available here).
package com.facebook;

public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
