/*
 * Six boolean flags that all start false: a general set of three and a parallel suffixed set of
 * three.
 */
package com.calbevik.vkactiveguests.model

class RestrictionsInfo {
    var likeOpened: Boolean = false
    var followOpened: Boolean = false
    var proOpened: Boolean = false

    var likeOpenedHuawei: Boolean = false
    var followOpenedHuawei: Boolean = false
    var proOpenedHuawei: Boolean = false
}
