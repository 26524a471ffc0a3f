/*
 * Renders the email-entry step of the account flow. The EmailEnter route arguments are decoded
 * from the back-stack entry, and a RuntimeViewModel is looked up in the current ViewModelStore
 * with the component's email-enter factory. Both go, with the configs, mapper and navigation
 * actions, to EmailEnterController.
 */
package ru.evtatia.sdk.auth.router.account

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavBackStackEntry
import androidx.navigation.toRoute
import ru.evtatia.sdk.auth.Config
import ru.evtatia.sdk.auth.RemoteConfig
import ru.evtatia.sdk.auth.api.di.account.AccountEntryActivityComponent
import ru.evtatia.sdk.auth.email.enter.presentation.EmailEnterController
import ru.evtatia.sdk.auth.router.AuthRoute
import ru.evtatia.sdk.auth.utils.ResourceMapper
import ru.evtatia.sdk.march.RuntimeViewModel

internal class EmailEnterScreen(
    private val config: Config,
    private val remoteConfig: RemoteConfig,
    private val mapper: ResourceMapper,
    private val navigationActions: NavigationActions,
    private val component: AccountEntryActivityComponent
) {

    @Composable
    operator fun invoke(
        animatedVisibilityScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        val screenRoute = remember { backStackEntry.toRoute<AuthRoute.EmailEnter>() }
        // Throws IllegalStateException when no owner is provided, since the view model needs a
        // store to live in.
        val viewModelStoreOwner = LocalViewModelStoreOwner.current
            ?: throw IllegalStateException("CompositionLocal LocalViewModelStoreOwner not present")
        // Keyed "EmailEnter", so this screen keeps its own instance even if another screen's view
        // model shares the same store.
        val screenViewModel = ViewModelProvider(
            viewModelStoreOwner.viewModelStore,
            component.emailEnterViewModelFactory
        ).get("EmailEnter", RuntimeViewModel::class.java)
        EmailEnterController(
            viewModel = screenViewModel,
            route = screenRoute,
            config = config,
            remoteConfig = remoteConfig,
            mapper = mapper,
            navigationActions = navigationActions
        )
    }
}
