/*
 * A callback that takes a non-null JSONObject and may throw JSONException.
 */
package com.calbevik.vkactiveguests.interfaces

import org.json.JSONException
import org.json.JSONObject

interface IJsCommand
{
    @Throws(JSONException::class)
    fun execute(response: JSONObject)
}
