// Stand-in for the Google Mobile Ads SDK, which no registry here serves: the error an ad load
// ends with. Every load made through the stand-in ends with one.
package com.google.android.gms.ads;

public class LoadAdError {
    private final int code;
    private final String message;

    public LoadAdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "LoadAdError(" + code + ": " + message + ")";
    }
}
