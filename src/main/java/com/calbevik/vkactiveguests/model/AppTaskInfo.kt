/*
 * Bundles a task name with an optional untyped payload that defaults to null.
 */
package com.calbevik.vkactiveguests.model

class AppTaskInfo(val appTaskName: Enums.AppTaskName, val data: Any? = null)
