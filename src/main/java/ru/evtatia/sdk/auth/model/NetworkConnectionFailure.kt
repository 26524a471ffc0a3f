/*
 * Parcelable failure with an optional text description of a network connection error.
 */
package ru.evtatia.sdk.auth.model

import kotlinx.parcelize.Parcelize

@Parcelize
data class NetworkConnectionFailure(val description: String? = null) : Failure()
