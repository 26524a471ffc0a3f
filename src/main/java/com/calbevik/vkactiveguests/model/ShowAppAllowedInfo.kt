/*
 * Holds an integer flag, default 0, and an app URL, default empty.
 */
package com.calbevik.vkactiveguests.model

class ShowAppAllowedInfo {
    fun ShowAppAllowedInfo(){

    }
    var showAppAllowed: Int = 0
    var appUrl: String = ""
}
