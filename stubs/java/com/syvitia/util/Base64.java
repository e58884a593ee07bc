// Stand-in for the game SDK's Base64 helper (stubs/: the real SDK is not available here).
package com.syvitia.util;

public class Base64 {
    public static String encode(byte[] data) {
        return java.util.Base64.getEncoder().encodeToString(data);
    }
}
