/* Stand-in for Yandex Mobile Ads: the members this app calls, no network; not the real SDK. */
package com.yandex.mobile.ads.common;

public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
