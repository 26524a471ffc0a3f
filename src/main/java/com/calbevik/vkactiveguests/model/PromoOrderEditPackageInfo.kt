/*
 * Editable promo order settings: age range, string gender scope, geo ids, show counts and a
 * version number.
 */
package com.calbevik.vkactiveguests.model

class PromoOrderEditPackageInfo {
	var ageStart = 0
	var ageEnd = 0
	var orderId: Long = 0
	var genderScope = "0"
	var geoIds: ArrayList<Int> = ArrayList()
	var showesUsual = 0
	var showesTotal = 0
	var showesBonus = 0
	var prVerNum = 0
}
