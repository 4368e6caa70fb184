// Stand-in for Google Mobile Ads (com.google.android.gms.ads), written for this project.
// Only the callbacks the app overrides are here; since no ad is ever served, none is called.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
