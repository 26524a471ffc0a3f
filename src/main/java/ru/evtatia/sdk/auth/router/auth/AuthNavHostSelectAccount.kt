/*
 * Supplies the composable content for the account-selection destination. It decodes the typed
 * SelectAccount route from the back stack entry and gets a view model under the fixed key
 * "SelectAccount" through the component's factory. It passes both, with config, mapper and
 * actions, to SelectAccountController. If no LocalViewModelStoreOwner is present, checkNotNull
 * throws IllegalStateException during composition.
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
import ru.evtatia.sdk.auth.api.di.auth.AuthEntryActivityComponent
import ru.evtatia.sdk.auth.router.AuthRoute
import ru.evtatia.sdk.auth.select.presentation.SelectAccountController
import ru.evtatia.sdk.auth.utils.ResourceMapper
import ru.evtatia.sdk.march.RuntimeViewModel

// Content of the account selection destination in the auth navigation graph.
internal fun AuthNavHostSelectAccount(
    config: Config,
    mapper: ResourceMapper,
    navigationActions: NavigationActions,
    component: AuthEntryActivityComponent
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { backStackEntry ->
    val selectAccount = remember {
        // Remembered without keys, so the route is decoded once and reused on every recomposition.
        backStackEntry.toRoute<AuthRoute.SelectAccount>()
    }

    val viewModelStore = checkNotNull(LocalViewModelStoreOwner.current) {
        "CompositionLocal LocalViewModelStoreOwner not present"
    }.viewModelStore
    val viewModel = ViewModelProvider(viewModelStore, component.selectAccountViewModelFactory)
        .get("SelectAccount", RuntimeViewModel::class.java)

    SelectAccountController(
        viewModel = viewModel,
        selectAccount = selectAccount,
        config = config,
        mapper = mapper,
        actions = navigationActions
    )
}
