package ru.evtatia.sdk.two_fa

import kotlinx.serialization.Serializable
import ru.evtatia.sdk.two_fa.domain.SessionType

/**
 * Represents a sealed interface for defining various navigation routes within the application.
 *
 * Each nested data class or object represents a specific screen or navigation destination.
 * This interface is serializable.
 */
@Serializable
sealed interface Route {

    @Serializable
    data object EntryPoint : Route

    @Serializable
    data object SmsConfirm : Route

    /**
     * The session type is serialized as part of the route, so SessionType must itself be
     * serializable for this to compile.
     */
    @Serializable
    data class PhoneCall(val nextSessionType: SessionType) : Route

    @Serializable
    data class ConfirmationHelp(val sessionType: SessionType) : Route

    @Serializable
    data object EmailConfirm : Route
}
