/*
 * Holds integer switches and counters plus nested priorities as a data class, so instances
 * compare, print and copy by value.
 */
package com.calbevik.vkactiveguests.model

/**
 * With no arguments, status and every enabled flag except huawei_enabled default to 1,
 * rewardedAmount defaults to 3, and the remaining counters and flags default to 0.
 */
data class RestrictInfo(var status: Int = 1,
                        var desc: String = "",
                        var likeOpened: Int = 0,
                        var followOpened: Int = 0,
                        var proOpened: Int = 0,
                        var likeOpenedHuawei: Int = 0,
                        var followOpenedHuawei: Int = 0,
                        var proOpenedHuawei: Int = 0,
                        var rewardedAmount: Int = 3,
                        var yandex_enabled: Int = 1,
                        var admob_enabled: Int = 1,
                        var unity_enabled: Int = 1,
                        var iron_enabled: Int = 1,
                        var lovin_enabled: Int = 1,
                        var huawei_enabled: Int = 0,
                        var androidYmOn: Int = 0,
                        var iosYmOn: Int = 0,
                        var huaweiYmOn: Int = 0,
                        var priorities: PrioritiesInfo = PrioritiesInfo())
