/* Stand-in for Yandex Mobile Ads: the members this app calls, no network; not the real SDK. */
package com.yandex.mobile.ads.common;

import org.json.JSONException;
import org.json.JSONObject;

/** The raw impression record; here it names only the ad unit that was shown. */
public class ImpressionData {
    private final String adUnitId;

    public ImpressionData(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getRawData() {
        try {
            return new JSONObject().put("adUnitId", adUnitId).toString();
        } catch (JSONException e) {
            return "{}";
        }
    }
}
