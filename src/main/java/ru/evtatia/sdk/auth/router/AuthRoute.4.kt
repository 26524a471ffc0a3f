/*
 * Defines the sealed set of authentication routes, each stating whether it joins the back stack;
 * the email-confirmation route carries its process, email, expiry and resend times.
 */
package ru.evtatia.sdk.auth.router

import kotlinx.serialization.Serializable
import ru.evtatia.sdk.auth.api.ProcessType
import ru.evtatia.sdk.auth.api.deserializer.WrappedOffsetDateTime

sealed interface AuthRoute {

    /**
     * Whether this route is added to the back stack.
     */
    val isAddedToBackStack: Boolean

    /**
     * Serializable, so the route and all its arguments can be encoded; omitted arguments default
     * to a six-character secret, a non-account email and back-stack entry.
     */
    @Serializable
    data class EmailConfirm(
        val processId: String,
        val processType: ProcessType,
        val expireAt: WrappedOffsetDateTime,
        val email: String,
        val nextResendFrom: WrappedOffsetDateTime,
        val secretLength: Int = 6,
        val isCurrentUserAccountEmail: Boolean = false,
        override val isAddedToBackStack: Boolean = true
    ) : AuthRoute
}
