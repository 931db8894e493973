// Stand-in for the Google Mobile Ads SDK, which no registry here serves: an ad request. It
// carries nothing, since the stand-in never fetches an ad.
package com.google.android.gms.ads;

public final class AdRequest {
    private AdRequest() {
    }

    public static final class Builder {
        public Builder() {
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
