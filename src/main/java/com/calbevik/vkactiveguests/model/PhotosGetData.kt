/*
 * Pairs a fixed paging offset with a JSON response that starts empty.
 */
package com.calbevik.vkactiveguests.model

import org.json.JSONObject

open class PhotosGetData(val offset: Int) {
	var response: JSONObject = JSONObject()
}
