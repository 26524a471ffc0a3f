/* Stand-in for HUAWEI IAP Kit: the members this app calls; no store, so nothing is ever paid; not the real SDK. */
package com.huawei.hms.iap.entity;

import org.json.JSONException;
import org.json.JSONObject;

/** Reads the purchase record, a JSON object string as the store returns it. */
public class InAppPurchaseData {
    private final JSONObject json;

    public InAppPurchaseData(String inAppPurchaseData) throws JSONException {
        this.json = new JSONObject(inAppPurchaseData);
    }

    public String getProductId() {
        return json.optString("productId");
    }

    public String getPurchaseToken() {
        return json.optString("purchaseToken");
    }

    public boolean isSubValid() {
        return json.optBoolean("subIsvalid");
    }
}
