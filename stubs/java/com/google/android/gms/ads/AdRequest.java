// Stand-in for Google Mobile Ads' ad request (stubs/: the ads SDK is not available here).
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
