// Stand-in for the Google Mobile Ads SDK, which no registry here serves: the error an ad load
// ends with. Every load made through the stand-in ends with one.
package com.google.android.gms.ads;

public class LoadAdError {
}
