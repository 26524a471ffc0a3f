/*
 * Holds a start and end time window and a JSON response that starts empty.
 */
package com.calbevik.vkactiveguests.model

import org.json.JSONObject

open class NotsGetData(var start_time: Long, var end_time: Long) {
	var response: JSONObject = JSONObject()
}
