/*
 * Tester settings, off by default (0) with placeholder credentials; the factory below adds the app
 * version.
 */
package com.calbevik.vkactiveguests.model

import com.calbevik.vkactiveguests.PrepareActivity

data class PlatformTesterInfo(
	var playTesterEnabled: Int = 0,
	var testerId: String = "YOUR_TESTER_ID",
	var appVersion: String = "",
	var secret: String = "YOUR_SECRET",
	var accessToken: String = "YOUR_ACCESS_TOKEN"
) {
	companion object {
		fun defaultValue(): PlatformTesterInfo {
			val platformTesterInfo = PlatformTesterInfo()
			// The constructor leaves appVersion empty, so it is read from PrepareActivity each
			// time a default is built.
			platformTesterInfo.appVersion = PrepareActivity.appVersion.toString()
			return platformTesterInfo
		}
	}
}
