/* Stand-in for Unity Ads: the members this app calls, no network; not the real SDK. */
package com.unity3d.ads;

public class UnityAdsShowOptions {
    public UnityAdsShowOptions() {
    }
}
