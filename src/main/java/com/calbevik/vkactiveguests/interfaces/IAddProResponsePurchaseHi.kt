/*
 * Callback that receives a JSON response together with the Huawei in-app purchase it belongs to.
 */
package com.calbevik.vkactiveguests.interfaces

import com.huawei.hms.iap.entity.InAppPurchaseData

import org.json.JSONException
import org.json.JSONObject

fun interface IAddProResponsePurchaseHi {
    @Throws(JSONException::class)
    fun execute(
        response: JSONObject,
        purchase: InAppPurchaseData
    )
}
