// Stand-in for Google Mobile Ads (com.google.android.gms.ads), written for this project.
// Only the members the app calls are here; no ad is ever served.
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
