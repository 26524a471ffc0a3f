/*
 * Renders the confirmation help screen. It decodes the ConfirmationHelp route from the back stack
 * entry and gets a view model under the fixed key "ConfirmationHelp". It passes both to the
 * controller, together with the Config flag that says whether the help action is shown and the
 * shared navigation actions.
 */
package ru.evtatia.sdk.auth.router.account

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.toRoute
import ru.evtatia.sdk.auth.Config
import ru.evtatia.sdk.auth.confirmationHelp.impl.ConfirmationHelpViewModelFactory
import ru.evtatia.sdk.auth.confirmationHelp.presentation.ConfirmationHelpController
import ru.evtatia.sdk.auth.router.AuthRoute
import ru.evtatia.sdk.march.RuntimeViewModel

internal class ConfirmationHelpContent(
    private val config: Config,
    private val navigationActions: AccountNavigationActions
) {
    @Composable
    operator fun invoke(entry: NavBackStackEntry) {

        // The route is decoded once and kept across recompositions.
        val confirmationHelp = remember {
            entry.toRoute<AuthRoute.ConfirmationHelp>()
        }

        val model =
            viewModel<RuntimeViewModel<ConfirmationHelpModelState, ConfirmationHelpAction>>(
                key = "ConfirmationHelp",
                factory = ConfirmationHelpViewModelFactory()
            )

        ConfirmationHelpController(
            model,
            confirmationHelp,
            config.confirmationHelpActionVisible,
            navigationActions
        )
    }
}
