/*
 * Renders the confirmation help screen. It decodes the route arguments once and gets its view
 * model from the current store with a fresh factory. It passes the model to the controller with
 * the config flag for the action's visibility and the navigation actions.
 */
package ru.evtatia.sdk.auth.router.auth

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavBackStackEntry
import androidx.navigation.toRoute
import ru.evtatia.sdk.auth.Config
import ru.evtatia.sdk.auth.confirmationHelp.impl.ConfirmationHelpViewModelFactory
import ru.evtatia.sdk.auth.confirmationHelp.presentation.ConfirmationHelpController
import ru.evtatia.sdk.auth.router.AuthRoute
import ru.evtatia.sdk.march.RuntimeViewModel

internal class ConfirmationHelpDestination(
    private val config: Config,
    private val navigationActions: AuthNavHostNavigationActions
) {

    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // Kept across recompositions, so the route is not decoded again.
        val arguments = remember { backStackEntry.toRoute<AuthRoute.ConfirmationHelp>() }

        // Fails with IllegalStateException when composed outside a view model store owner.
        val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
            "CompositionLocal LocalViewModelStoreOwner not present"
        }
        // A new factory object is made on each recomposition, but the store returns the model
        // cached under this key and calls the factory only on first creation.
        val model = ViewModelProvider(viewModelStoreOwner.viewModelStore, ConfirmationHelpViewModelFactory())
            .get("ConfirmationHelp", RuntimeViewModel::class.java)

        ConfirmationHelpController(
            model,
            arguments,
            config.confirmationHelpActionVisible,
            navigationActions
        )
    }
}
