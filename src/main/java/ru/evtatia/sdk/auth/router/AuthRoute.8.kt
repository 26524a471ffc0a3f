package ru.evtatia.sdk.auth.router

import kotlinx.serialization.Serializable
import ru.evtatia.sdk.auth.api.ProcessType
import ru.evtatia.sdk.auth.api.deserializer.WrappedOffsetDateTime

/**
 * Sealed so every route sits in this package and module, and a `when` over routes stays
 * exhaustive.
 */
sealed interface AuthRoute {
	// Carries the process id, process type, expiry time and the email and back-stack flags.
	@Serializable
	data class PasswordCreate(
		val processId: String,
		val processType: ProcessType,
		val expireAt: WrappedOffsetDateTime? = null,
		val isEmailSet: Boolean = false,
		override val isAddedToBackStack: Boolean = true
	) : AuthRoute
}
