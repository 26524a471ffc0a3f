/* Stand-in for Google Mobile Ads (AdMob): the members this app calls, no network; not the real SDK. */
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
