/* Stand-in for Google Mobile Ads (AdMob): the members this app calls, no network; not the real SDK. */
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
