/*
 * Holds the password-entry screen's display state: progress flag, typed password and any failure.
 */
package ru.evtatia.sdk.auth.password.enter.presentation

import ru.evtatia.sdk.auth.api.model.FeatureFailure

internal sealed interface PasswordEnterUiState {
    data class Content(
        val isProgress: Boolean,
        val password: String = "",
        val error: FeatureFailure? = null
    ) : PasswordEnterUiState
}
