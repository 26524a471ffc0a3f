/*
 * Maps a Retrofit response to the SDK's Result: a success with a body, a 400 carrying the raw
 * error text, or another error decoded from JSON. Any exception thrown along the way, including
 * during parsing, becomes a failure.
 */
package ru.evtatia.sdk.auth.sessionTicket

import retrofit2.Response
import ru.evtatia.sdk.auth.Result
import ru.evtatia.sdk.auth.getGson
import ru.evtatia.sdk.auth.model.ErrorResponse
import ru.evtatia.sdk.auth.model.RequestParametersFailure
import ru.evtatia.sdk.auth.model.TechnicalFailure
import ru.evtatia.sdk.auth.toFailure

fun <T> Response<T>.parseSessionTicketResponse(): Result<T> {
    return try {
        when {
            isSuccessful -> {
                // A successful response with no body still counts as a technical failure.
                body()?.let { body ->
                    Result.Success(body)
                } ?: Result.Fail(TechnicalFailure())
            }

            code() == 400 -> {
                Result.Fail(RequestParametersFailure(errorBody()?.string()))
            }

            else -> {
                // With no error body to parse, this falls back to a technical failure.
                errorBody()?.string()?.parseError() ?: Result.Fail(TechnicalFailure())
            }
        }
    } catch (e: Exception) {
        Result.Fail(e.toFailure())
    }
}

private fun String.parseError(): Result.Fail {
    val errorResponse = getGson()
        .fromJson<ErrorResponse>(this, ErrorResponse::class.java)
    return Result.Fail(errorResponse.toFailure())
}
