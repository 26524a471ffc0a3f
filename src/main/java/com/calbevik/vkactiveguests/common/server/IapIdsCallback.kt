package com.calbevik.vkactiveguests.common.server

import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Hands the ids of server.fullIapIds or server.staticIapIds (response.items) on. A failed call or
 * an answer without items hands nothing on.
 */
class IapIdsCallback(private val onIds: (ArrayList<String>) -> Unit) : Callback<String> {

    override fun onResponse(call: Call<String>, response: Response<String>) {
        // A null body, no "response" object or no "items" returns without calling onIds; an empty
        // array still calls it with an empty list.
        val items = response.body()?.let { JSONObject(it).optJSONObject("response")?.optJSONArray("items") } ?: return
        onIds((0 until items.length()).mapTo(ArrayList()) { items.getString(it) })
    }

    /**
     * A failed call is not recorded, and onIds is never called.
     */
    override fun onFailure(call: Call<String>, t: Throwable) {
    }

}
