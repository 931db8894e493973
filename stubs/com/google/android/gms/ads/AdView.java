// Stand-in for the Google Mobile Ads SDK, which no registry here serves: the banner view. It can
// sit in a layout like any FrameLayout; loading an ad leaves it empty.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdView(Context context) {
        super(context);
    }

    /**
     * No ad size or unit id has to be set before loadAd here, unlike the SDK, which throws without
     * them.
     */
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * No ad service is reachable, so the banner stays empty and takes no room of its own.
     */
    public void loadAd(AdRequest adRequest) {
    }
}
