/*
 * A contract with one showInter method that takes no arguments and returns nothing.
 */
package com.calbevik.vkactiveguests.interfaces

interface IIntersMngr
{
    fun showInter()
}
