/*
 * Immutable pair of an optional task name and a value that defaults to false rather than null.
 */
package com.calbevik.vkactiveguests.model

data class FrgState(
    val taskName: Enums.AppTaskName? = null,
    val value: Any? = false,
)
