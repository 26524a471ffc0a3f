/*
 * Holds either a success or a failure: Success wraps a value and Fail wraps a Failure.
 * ifSuccessful chains steps and passes a Fail through with the same Failure.
 */
package ru.evtatia.sdk.auth

import ru.evtatia.sdk.auth.model.Failure

sealed class Result<out T> {

    fun isSuccessful() = this::class == Success::class

    fun <O> ifSuccessful(block: (T) -> Result<O>) = when (this) {
        is Success -> block(value)
        is Fail -> Fail(value)
    }

    fun value() = when (this) {
        is Success -> value
        is Fail -> value
    }

    data class Success<T : Any>(val value: T) : Result<T>()
    data class Fail(val value: Failure) : Result<Nothing>()
}
