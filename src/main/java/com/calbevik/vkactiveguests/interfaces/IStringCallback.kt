/*
 * A single-method callback that receives one non-null String and returns nothing.
 */
package com.calbevik.vkactiveguests.interfaces

interface IStringCallback
{
    fun execute(response: String)
}
