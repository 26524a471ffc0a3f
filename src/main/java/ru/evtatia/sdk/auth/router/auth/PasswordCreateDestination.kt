/*
 * Renders the password creation screen for one back stack entry. It decodes the typed
 * PasswordCreate route and takes a RuntimeViewModel from the current ViewModelStoreOwner through
 * the component's password creation factory. The route and ViewModel go with the data, remote
 * config, mapper and product type to PasswordCreateController, and no navigation callback is added
 * beyond navigationActions.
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
import ru.evtatia.sdk.auth.RemoteConfig
import ru.evtatia.sdk.auth.ResultData
import ru.evtatia.sdk.auth.api.di.auth.AuthEntryActivityComponent
import ru.evtatia.sdk.auth.password.create.presentation.PasswordCreateController
import ru.evtatia.sdk.auth.router.AuthRoute
import ru.evtatia.sdk.auth.utils.ResourceMapper
import ru.evtatia.sdk.march.RuntimeViewModel

internal class PasswordCreateDestination(
    private val data: ResultData,
    private val remoteConfig: RemoteConfig,
    private val appConfig: Config,
    private val mapper: ResourceMapper,
    private val navigationActions: NavigationActions,
    private val component: AuthEntryActivityComponent
) : @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit {

    @Composable
    override fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // With no keys, remember decodes the route once and keeps it across recompositions.
        val destination = remember { backStackEntry.toRoute<AuthRoute.PasswordCreate>() }
        val viewModelStoreOwner = LocalViewModelStoreOwner.current
        checkNotNull(viewModelStoreOwner) { "CompositionLocal LocalViewModelStoreOwner not present" }
        // The "PasswordCreate" key makes repeated calls return the instance already held in this
        // store. The factory is used only on the first request.
        val viewModel = ViewModelProvider(viewModelStoreOwner.viewModelStore, component.passwordCreateViewModelFactory)
            .get("PasswordCreate", RuntimeViewModel::class.java)
        // The product type is read from appConfig on each composition.
        val productType = appConfig.productType
        PasswordCreateController(
            destination = destination,
            data = data,
            remoteConfig = remoteConfig,
            mapper = mapper,
            productType = productType,
            navigationActions = navigationActions,
            runtimeViewModel = viewModel,
        )
    }
}
