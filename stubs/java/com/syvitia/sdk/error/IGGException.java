// Stand-in for the game SDK's error type (stubs/: the real SDK is not available here).
// An exception carries a code; "" (see none()) means no error occurred.
package com.syvitia.sdk.error;

public class IGGException extends Exception {
    private final String code;
    private final IGGException underlying;

    public IGGException(String code, String message, IGGException underlying) {
        super(message);
        this.code = code;
        this.underlying = underlying;
    }

    public static IGGException none() {
        return new IGGException("", "", null);
    }

    /** An error with the given code; its underlying exception carries the same code. */
    public static IGGException exception(String code, String message) {
        return new IGGException(code, message, new IGGException(code, message, null));
    }

    public boolean isOccurred() {
        return !code.isEmpty();
    }

    public boolean isNone() {
        return !isOccurred();
    }

    public String getCode() {
        return code;
    }

    public IGGException getUnderlyingException() {
        return underlying;
    }

    public String getReadableUniqueCode() {
        return code.isEmpty() ? "" : "E" + code;
    }

    public String getSituation() {
        return getMessage();
    }

    public String getSuggestion() {
        return isOccurred() ? "Please try again later." : "";
    }
}
