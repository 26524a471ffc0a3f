/*
 * Adapts a Kotlin function into a lifecycle Observer, passing each changed value straight to that
 * function.
 */
package com.calbevik.vkactiveguests

import androidx.lifecycle.Observer

import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver<T>(private val function: (T?) -> Unit) : Observer<T>, kotlin.jvm.internal.FunctionAdapter {

    override fun onChanged(value: T) {
        function(value)
    }

    /**
     * Two observers are equal when they wrap the same function object, and hashCode uses that
     * function too, keeping equals and hashCode consistent.
     */
    override fun equals(other: Any?): Boolean {
        if ((other is Observer<*>) && (other is FunctionAdapter)) {
            return functionDelegate == other.functionDelegate
        }
        return false
    }

    override fun getFunctionDelegate(): Function<*> = function as Function<*>

    override fun hashCode(): Int {
        return this.functionDelegate.hashCode()
    }
}
