/*
 * Holds a total and separate male and female counts, each starting at zero.
 */
package com.calbevik.vkactiveguests.model

class ChangeCountInfo {
    var total:Int=0
    var maleCount:Int = 0
    var femaleCount:Int = 0
}
