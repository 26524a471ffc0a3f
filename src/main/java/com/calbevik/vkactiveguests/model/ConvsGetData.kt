/*
 * Pairs a fixed offset with a replaceable JSON response that starts empty.
 */
package com.calbevik.vkactiveguests.model

import org.json.JSONObject

open class ConvsGetData(val offset: Int) {
    var response: JSONObject = JSONObject()
}
