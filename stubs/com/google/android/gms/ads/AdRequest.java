/* Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads), a service this project can not have here: only the members the app calls. */
package com.google.android.gms.ads;

public class AdRequest {
    public static final int ERROR_CODE_INVALID_REQUEST = 1;

    /** Milliseconds a stand-in load takes: system property "ads.load.delay.ms", default 0. */
    static long loadDelay() {
        return Long.getLong("ads.load.delay.ms", 0L);
    }

    AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
