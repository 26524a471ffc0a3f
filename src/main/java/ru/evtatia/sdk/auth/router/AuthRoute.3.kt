package ru.evtatia.sdk.auth.router

import kotlinx.serialization.Serializable

/**
 * Route defaults differ: AuthLoading is kept on the back stack by default, ConfirmationHelp is
 * not; each route is serializable.
 */
interface AuthRoute {

    /**
     * Route to auth loading screen.
     */
    @Serializable
    data class AuthLoading(
        val isForcedRegistration: Boolean = false,
        override val isAddedToBackStack: Boolean = true
    ) : AuthRoute

    /**
     * Route to confirmation help screen.
     *
     * @property title The title of the screen
     * @property description The description of the screen
     */
    @Serializable
    data class ConfirmationHelp(
        val title: String,
        val description: String,
        override val isAddedToBackStack: Boolean = false,
    ) : AuthRoute
}
