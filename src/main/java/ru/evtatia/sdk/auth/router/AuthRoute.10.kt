/*
 * Defines route types that each expose isAddedToBackStack; PhoneConfirm is a serializable route
 * carrying a phone-confirmation process's id, type, deadlines and phone.
 */
package ru.evtatia.sdk.auth.router

import kotlinx.serialization.Serializable
import ru.evtatia.sdk.auth.api.ProcessType
import ru.evtatia.sdk.auth.api.deserializer.WrappedOffsetDateTime

internal interface AuthRoute {

    val isAddedToBackStack: Boolean

    /**
     * Callers must pass the five fields without defaults; the secret length defaults to 6 and
     * isAddedToBackStack to true.
     */
    @Serializable
    data class PhoneConfirm(
        val processId: String,
        val processType: ProcessType,
        val expireAt: WrappedOffsetDateTime,
        val phone: String,
        val nextResendFrom: WrappedOffsetDateTime,
        val secretLength: Int = 6,
        override val isAddedToBackStack: Boolean = true
    ) : AuthRoute
}
