/*
 * Defines serializable auth-flow routes: an identification info route and an email entry route
 * carrying a process id, process type, optional expiry and optional prefilled email, each exposing
 * a back-stack flag.
 */
package ru.evtatia.sdk.auth.router

import kotlinx.serialization.Serializable
import ru.evtatia.sdk.auth.api.ProcessType
import ru.evtatia.sdk.auth.api.deserializer.WrappedOffsetDateTime

internal sealed interface AuthRoute {
    val isAddedToBackStack: Boolean

    // region impl/identification
    // region identification
    // region identification/info

    @Serializable
    data object IdentificationInfo : AuthRoute {
        /**
         * This flag is fixed at false here, while EmailEnter defaults it to true and lets callers
         * override it.
         */
        override val isAddedToBackStack: Boolean
            get() = false
    }

    // endregion
    // endregion
    // endregion

    // region impl/email
    // region email/enter

    @Serializable
    data class EmailEnter(
        val processId: String,
        val processType: ProcessType,
        val expireAt: WrappedOffsetDateTime? = null,
        val prefilledEmail: String? = null,
        override val isAddedToBackStack: Boolean = true,
    ) : AuthRoute

    // endregion
    // endregion
}
