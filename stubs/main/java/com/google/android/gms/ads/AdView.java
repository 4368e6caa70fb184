// Stand-in for Google Mobile Ads (com.google.android.gms.ads), written for this project.
// Only the members the app calls are here. The banner stays empty: loadAd does nothing and
// the listener is never called.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context) {
        this(context, null);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener listener) {
        // No ad is ever served, so there is nothing to report to the listener.
    }

    public void loadAd(AdRequest request) {
        // No ad is ever served.
    }
}
