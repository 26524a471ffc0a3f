/*
 * A single-method callback that receives a JSONObject, which may be null.
 */
package com.calbevik.vkactiveguests.interfaces

import org.json.JSONObject

interface IJsonCallback
{
    fun execute(response: JSONObject?)
}
