/*
 * Pairs a fixed offset and peer id with a replaceable JSON response.
 */
package com.calbevik.vkactiveguests.model

import org.json.JSONObject

open class MessagesGetHistoryData(val offset: Int, val peerId: Int) {
    var response: JSONObject = JSONObject()
}
