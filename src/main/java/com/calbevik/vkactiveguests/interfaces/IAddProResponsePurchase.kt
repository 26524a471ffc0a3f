/*
 * Callback taking a JSON response and its billing Purchase; implementations may throw
 * JSONException.
 */
package com.calbevik.vkactiveguests.interfaces

import com.android.billingclient.api.Purchase

import org.json.JSONException
import org.json.JSONObject

interface IAddProResponsePurchase {
    @Throws(JSONException::class)
    fun execute(response: JSONObject, purchase: Purchase)
}
