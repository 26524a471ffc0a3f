/* Stand-in for Yandex Mobile Ads: the members this app calls, no network; not the real SDK. */
package com.yandex.mobile.ads.banner;

import android.content.Context;

/** A sticky banner of the given width in dp; its height (dp) follows from the width, at least 50. */
public class BannerAdSize {
    private final int height;

    private BannerAdSize(int height) {
        this.height = height;
    }

    public static BannerAdSize stickySize(Context context, int width) {
        return new BannerAdSize(Math.max(50, Math.round(width * 0.15f)));
    }

    public int getHeight() {
        return height;
    }
}
