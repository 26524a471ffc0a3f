/*
 * Serializable navigation destinations: a plain success route, a route carrying a process id, and
 * a failure route.
 */
package ru.evtatia.sdk.auth.qrAuth.navigation

import kotlinx.serialization.Serializable
import ru.evtatia.sdk.auth.api.model.Failure

@Serializable
internal sealed interface QrAuthRoute {
    @Serializable
    data object AuthSuccess : QrAuthRoute

    @Serializable
    data class AuthInfo(val processId: String) : QrAuthRoute

    /**
     * Failure defaults to null, so the route can be built without details.
     */
    @Serializable
    data class AuthFailure(val failure: Failure? = null) : QrAuthRoute
}
