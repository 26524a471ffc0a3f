/*
 * Open holder whose response starts as an empty JSONObject and can be replaced.
 */
package com.calbevik.vkactiveguests.model

import org.json.JSONObject

open class VkUserGetData {
    var response = JSONObject()
}
