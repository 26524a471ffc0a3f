/*
 * Renders the OAuth failure screen. It gets its view model from the current store and passes it to
 * the controller with the navigation actions, and it decodes no arguments from the back-stack
 * entry.
 */
package ru.evtatia.sdk.auth.router.auth

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavBackStackEntry
import ru.evtatia.sdk.auth.oauth.failure.impl.OauthFailureViewModelFactory
import ru.evtatia.sdk.auth.oauth.failure.presentation.OauthFailureController
import ru.evtatia.sdk.march.RuntimeViewModel

internal class OauthFailureDestination(
    private val navigationActions: AuthNavHostNavigationActions
) {

    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // Throws IllegalStateException with the given message if no owner is present.
        val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
            "CompositionLocal LocalViewModelStoreOwner not present"
        }
        // The key keeps this model apart from other destinations' models in the same store, and
        // the factory runs only if none is cached.
        val model = ViewModelProvider(viewModelStoreOwner.viewModelStore, OauthFailureViewModelFactory())
            .get("OauthFailure", RuntimeViewModel::class.java)

        OauthFailureController(
            model,
            navigationActions
        )
    }
}
