/*
 * Renders the screen shown when the auth flow finishes with a failure. It decodes the route
 * arguments from the back-stack entry and picks a factory flag from the error's type. It then
 * fetches the view model from the current store and passes it to the controller along with the
 * support phone and email, the mapped error resources and the navigation actions.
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
import ru.evtatia.sdk.auth.api.model.ErrorContactTechnicalSupport
import ru.evtatia.sdk.auth.api.model.toFailure
import ru.evtatia.sdk.auth.finishing.failure.impl.AuthFinishingFailureViewModelFactory
import ru.evtatia.sdk.auth.finishing.failure.presentation.AuthFinishingFailureController
import ru.evtatia.sdk.auth.router.AuthRoute
import ru.evtatia.sdk.auth.utils.ResourceMapper
import ru.evtatia.sdk.march.RuntimeViewModel

internal class AuthFinishingFailureDestination(
    private val config: Config,
    private val mapper: ResourceMapper,
    private val navigationActions: AuthNavHostNavigationActions
) {

    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // remember without keys decodes the route only once, then keeps that first result across
        // recompositions.
        val arguments = remember { backStackEntry.toRoute<AuthRoute.AuthFinishingFailure>() }
        val processError = arguments.processError

        // The flag is true only when the error is ErrorContactTechnicalSupport. The factory is
        // rebuilt on every recomposition but is used only when the store has no model under the
        // key below, so the flag takes effect only at first creation.
        val factory = AuthFinishingFailureViewModelFactory(
            processError is ErrorContactTechnicalSupport
        )

        // Throws IllegalStateException with this message when the screen is composed without a
        // view model store owner.
        val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
            "CompositionLocal LocalViewModelStoreOwner not present"
        }
        // The fixed key selects the cached instance in this store, so later compositions get the
        // same model whatever the factory now holds.
        val model = ViewModelProvider(viewModelStoreOwner.viewModelStore, factory)
            .get("AuthFinishingFailure", RuntimeViewModel::class.java)

        AuthFinishingFailureController(
            model,
            config.supportPhone,
            config.supportEmail,
            mapper.map(processError.toFailure()),
            navigationActions
        )
    }
}
