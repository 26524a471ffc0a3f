/*
 * Renders the OAuth failure screen. It gets its view model under the fixed key "OauthFailure" and
 * hands it to OauthFailureController with the shared navigation actions; it reads no arguments
 * from the back stack entry.
 */
package ru.evtatia.sdk.auth.router.account

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import ru.evtatia.sdk.auth.oauth.failure.impl.OauthFailureViewModelFactory
import ru.evtatia.sdk.auth.oauth.failure.presentation.OauthFailureController
import ru.evtatia.sdk.march.RuntimeViewModel

class OauthFailureContent(
    private val navigationActions: AccountNavigationActions
) {
    @Composable
    operator fun invoke(entry: NavBackStackEntry) {

        val model =
            viewModel<RuntimeViewModel<OauthFailureModelState, OauthFailureAction>>(
                key = "OauthFailure",
                factory = OauthFailureViewModelFactory()
            )

        OauthFailureController(
            model,
            navigationActions
        )
    }
}
