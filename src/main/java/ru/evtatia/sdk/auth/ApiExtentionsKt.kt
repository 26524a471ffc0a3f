/*
 * Turns Retrofit responses, thrown exceptions and JSON error bodies into the SDK's Result type, so
 * callers get Result.Fail holding a Failure instead of an exception. parseResponse handles a
 * finished response and execute wraps a suspend call. Both send caught exceptions through
 * Exception.toFailure, and error bodies pass through parseError and then ErrorResponse.toFailure.
 */
package ru.evtatia.sdk.auth

import java.io.InterruptedIOException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

import retrofit2.Response

import ru.evtatia.sdk.auth.model.ErrorResponse
import ru.evtatia.sdk.auth.model.Failure
import ru.evtatia.sdk.auth.model.IllegalParametersErrorResponse
import ru.evtatia.sdk.auth.model.IllegalParametersFailure
import ru.evtatia.sdk.auth.model.InvalidTokenErrorResponse
import ru.evtatia.sdk.auth.model.InvalidTokenFailure
import ru.evtatia.sdk.auth.model.NetworkConnectionFailure
import ru.evtatia.sdk.auth.model.ProcessingRequestFailure
import ru.evtatia.sdk.auth.model.RulesViolationErrorResponse
import ru.evtatia.sdk.auth.model.RulesViolationFailure
import ru.evtatia.sdk.auth.model.TechnicalErrorResponse
import ru.evtatia.sdk.auth.model.TechnicalFailure
import ru.evtatia.sdk.auth.model.UpdateRequireFailure
import ru.evtatia.sdk.auth.model.toRuleViolationType
import ru.evtatia.sdk.signInApi.error.InvalidTokenException
import ru.evtatia.sdk.signInApi.error.PermissionErrorException
import ru.evtatia.sdk.signInApi.error.ProcessingRequestException
import ru.evtatia.sdk.signInApi.error.RuleViolationException
import ru.evtatia.sdk.signInApi.error.TechnicalErrorException

/**
 * Branches are checked top to bottom. The four network exception types give
 * NetworkConnectionFailure carrying the exception message, and any unlisted type, such as a JSON
 * parsing error, falls to TechnicalFailure with no retry delay.
 */
fun Exception.toFailure(): Failure = when (this) {
    is SocketException,
    is SocketTimeoutException,
    is InterruptedIOException,
    is UnknownHostException -> NetworkConnectionFailure(message)
    is UpdateRequiredException -> UpdateRequireFailure
    is ProcessingRequestException -> ProcessingRequestFailure(retryAfter)
    is PermissionErrorException,
    is InvalidTokenException -> InvalidTokenFailure
    is TechnicalErrorException -> TechnicalFailure()
    is RuleViolationException -> RulesViolationFailure(rule.toRuleViolationType())
    else -> TechnicalFailure()
}

/**
 * A RulesViolationErrorResponse whose rule is null cannot become a RulesViolationFailure, so it is
 * reported as TechnicalFailure.
 */
fun ErrorResponse.toFailure(): Failure = when (this) {
    is TechnicalErrorResponse -> TechnicalFailure(retryAfter)
    is IllegalParametersErrorResponse -> IllegalParametersFailure(parameterNames)
    is InvalidTokenErrorResponse -> InvalidTokenFailure
    is RulesViolationErrorResponse ->
        rule?.let { RulesViolationFailure(it) } ?: TechnicalFailure()
}

internal fun <T> Response<T>.parseResponse(): Result<T> {
    return try {
        if (isSuccessful) {
            // A successful status with a null body still fails, as TechnicalFailure.
            body()?.let { Result.Success(it) } ?: Result.Fail(TechnicalFailure())
        } else {
            // Reading or decoding the error body may throw, in which case the catch below maps
            // that exception instead.
            errorBody()?.string()?.parseError() ?: Result.Fail(TechnicalFailure())
        }
    } catch (ex: Exception) {
        Result.Fail(ex.toFailure())
    }
}

internal suspend fun <T> execute(block: suspend () -> Result<T>): Result<T> {
    return try {
        block()
    } catch (ex: Exception) {
        Result.Fail(ex.toFailure())
    }
}

private fun String.parseError(): Result.Fail {
    val response = gson.fromJson(this, ErrorResponse::class.java)
    val failure = response.toFailure()
    return Result.Fail(failure)
}
