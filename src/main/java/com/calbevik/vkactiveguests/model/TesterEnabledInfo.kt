/*
 * Holds a status code, a description and nested platform tester info, each mutable with a default.
 */
package com.calbevik.vkactiveguests.model

data class TesterEnabledInfo(
    var status: Int = 1,
    var desc: String = "",
    var platformTesterInfo: PlatformTesterInfo = PlatformTesterInfo()
)
