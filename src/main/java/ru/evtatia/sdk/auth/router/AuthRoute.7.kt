/*
 * Defines a closed set of serializable route values, each carrying its own arguments and a flag
 * saying whether it is added to the back stack.
 */
package ru.evtatia.sdk.auth.router

import kotlinx.serialization.Serializable
import ru.evtatia.sdk.auth.api.account.model.UserAccount
import ru.evtatia.sdk.auth.api.model.ProcessError

sealed interface AuthRoute {

    val isAddedToBackStack: Boolean

    @Serializable
    data class PassportProfile(
        val account: UserAccount? = null,
        val processTypeCode: Int = -1,
        val successMessage: String? = null,
        override val isAddedToBackStack: Boolean = true,
    ) : AuthRoute

    @Serializable
    data class OauthNotFound(
        val processId: String,
        val processError: ProcessError,
        override val isAddedToBackStack: Boolean = true,
    ) : AuthRoute

    @Serializable
    data object OauthFailure : AuthRoute {
        /**
         * This is the only route that is never added to the back stack.
         */
        override val isAddedToBackStack: Boolean = false
    }
}
