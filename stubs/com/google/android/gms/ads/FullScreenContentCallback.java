// Stand-in for the Google Mobile Ads SDK, which no registry here serves: events of a shown
// full-screen ad. The stand-in never shows one, so these never fire.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }
}
