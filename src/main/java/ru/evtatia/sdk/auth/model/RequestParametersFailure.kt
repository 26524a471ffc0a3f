/*
 * Parcelable failure that keeps an optional raw error body string.
 */
package ru.evtatia.sdk.auth.model

import kotlinx.parcelize.Parcelize

@Parcelize
data class RequestParametersFailure(val rawErrorBody: String? = null) : Failure()
