package ru.evtatia.sdk.auth.router

import kotlinx.serialization.Serializable
import ru.evtatia.sdk.auth.api.ProcessType
import ru.evtatia.sdk.auth.api.deserializer.WrappedOffsetDateTime
import ru.evtatia.sdk.auth.api.model.Account

/**
 * Sealed, so every route must be declared in this package and module, and a when over routes needs
 * no else branch. Each route sets its own back-stack flag, which SelectAccount defaults to true.
 */
sealed interface AuthRoute {
    /**
     * The flag shows whether the [AuthRoute] is added to the back stack.
     */
    val isAddedToBackStack: Boolean

    /**
     * The data class stores the [AuthRoute] state for the account selection step.
     *
     * @property processId process id.
     * @property processType process type.
     * @property accounts list of accounts.
     * @property expireAt expires at.
     * @property prefilledEmail prefilled email.
     * @property isAddedToBackStack the flag that shows whether the [AuthRoute] is added to the back stack.
     */
    @Serializable
    data class SelectAccount(
        val processId: String,
        val processType: ProcessType,
        val accounts: List<Account>,
        val expireAt: WrappedOffsetDateTime? = null,
        val prefilledEmail: String? = null,
        override val isAddedToBackStack: Boolean = true
    ) : AuthRoute
}
