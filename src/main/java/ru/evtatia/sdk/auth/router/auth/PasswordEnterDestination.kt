/*
 * Renders the password entry screen for one back stack entry. It decodes the typed PasswordEnter
 * route and takes a RuntimeViewModel from the current ViewModelStoreOwner through the component's
 * password entry factory. The route and ViewModel are passed to PasswordEnterController together
 * with the app config, mapper, navigation actions and a force-login flag taken from the result
 * data.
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
import ru.evtatia.sdk.auth.ResultData
import ru.evtatia.sdk.auth.api.di.auth.AuthEntryActivityComponent
import ru.evtatia.sdk.auth.password.enter.presentation.PasswordEnterController
import ru.evtatia.sdk.auth.router.AuthRoute
import ru.evtatia.sdk.auth.utils.ResourceMapper
import ru.evtatia.sdk.march.RuntimeViewModel

internal class PasswordEnterDestination(
    private val appConfig: Config,
    private val data: ResultData,
    private val mapper: ResourceMapper,
    private val navigationActions: NavigationActions,
    private val component: AuthEntryActivityComponent
) : @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit {

    @Composable
    override fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // The route is decoded once and kept by remember across recompositions.
        val destination = remember { backStackEntry.toRoute<AuthRoute.PasswordEnter>() }
        val viewModelStoreOwner = LocalViewModelStoreOwner.current
        // Composition stops with an IllegalStateException when no ViewModelStoreOwner is provided.
        checkNotNull(viewModelStoreOwner) { "CompositionLocal LocalViewModelStoreOwner not present" }
        // The "PasswordEnter" key returns the stored instance on later calls. The factory runs
        // only on the first request.
        val viewModel = ViewModelProvider(viewModelStoreOwner.viewModelStore, component.passwordEnterViewModelFactory)
            .get("PasswordEnter", RuntimeViewModel::class.java)
        // When the result data's forceLogin is null, the controller receives false.
        PasswordEnterController(
            destination = destination,
            appConfig = appConfig,
            isForceLogin = this.data.forceLogin ?: false,
            mapper = mapper,
            runtimeViewModel = viewModel,
            navigationActions = navigationActions,
        )
    }
}
