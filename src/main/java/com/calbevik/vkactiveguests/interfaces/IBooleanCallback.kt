/*
 * A single-method callback that hands a Boolean status to its implementer.
 */
package com.calbevik.vkactiveguests.interfaces

interface IBooleanCallback
{
    fun execute(status: Boolean);
}
