// Stand-in for the Google Mobile Ads SDK, which no registry here serves: the SDK entry point.
// There is no ad service to start, so initializing does nothing.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context) {
    }
}
