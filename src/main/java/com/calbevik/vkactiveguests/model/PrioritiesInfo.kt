/*
 * Default integer priorities for six ad networks, each a distinct value from 1 to 6.
 */
package com.calbevik.vkactiveguests.model

data class PrioritiesInfo(
	var yandex: Int = 6,
	var admob: Int = 4,
	var unity: Int = 3,
	var iron: Int = 2,
	var lovin: Int = 1,
	var huawei: Int = 5
)
