/*
 * Renders the OAuth not-found screen. It decodes the route arguments and fetches its view model
 * from the current store using the component's factory. It hands the model to the controller
 * together with the arguments, the remote config, the resource mapper and the navigation actions.
 */
package ru.evtatia.sdk.auth.router.auth

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavBackStackEntry
import androidx.navigation.toRoute
import ru.evtatia.sdk.auth.RemoteConfig
import ru.evtatia.sdk.auth.api.di.auth.AuthEntryActivityComponent
import ru.evtatia.sdk.auth.oauth.notFound.presentation.OauthNotFoundController
import ru.evtatia.sdk.auth.router.AuthRoute
import ru.evtatia.sdk.auth.utils.ResourceMapper
import ru.evtatia.sdk.march.RuntimeViewModel

internal class OauthNotFoundDestination(
    private val remoteConfig: RemoteConfig,
    private val mapper: ResourceMapper,
    private val navigationActions: AuthNavHostNavigationActions,
    private val component: AuthEntryActivityComponent
) {

    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // Decoded once, because remember without keys keeps the first result for the life of this
        // composition.
        val arguments = remember { backStackEntry.toRoute<AuthRoute.OauthNotFound>() }

        // Throws IllegalStateException with this message when no owner is provided.
        val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
            "CompositionLocal LocalViewModelStoreOwner not present"
        }
        // Returns the model already stored under this key if there is one, and uses the
        // component's factory only when the store lacks it.
        val model = ViewModelProvider(
            viewModelStoreOwner.viewModelStore,
            component.oauthNotFoundViewModelFactory
        ).get("OauthNotFound", RuntimeViewModel::class.java)

        OauthNotFoundController(
            model,
            arguments,
            remoteConfig,
            mapper,
            navigationActions
        )
    }
}
