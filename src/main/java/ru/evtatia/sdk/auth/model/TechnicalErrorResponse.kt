/*
 * Error response whose nullable retryAfter Gson reads from the JSON key "retryAfter".
 */
package ru.evtatia.sdk.auth.model

import com.google.gson.annotations.SerializedName

data class TechnicalErrorResponse(
    @SerializedName("retryAfter")
    val retryAfter: Long?
) : ErrorResponse()
