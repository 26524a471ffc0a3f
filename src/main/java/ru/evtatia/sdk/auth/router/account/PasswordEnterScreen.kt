/*
 * Renders the password-entry step of the account flow. It decodes the PasswordEnter route and gets
 * a RuntimeViewModel keyed "PasswordEnter" from the current ViewModelStore via the component's
 * password-enter factory. It passes that view model to PasswordEnterController together with
 * config, mapper, navigation actions and a login flag taken from the result data.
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
import ru.evtatia.sdk.auth.ResultData
import ru.evtatia.sdk.auth.api.di.account.AccountEntryActivityComponent
import ru.evtatia.sdk.auth.password.enter.presentation.PasswordEnterController
import ru.evtatia.sdk.auth.router.AuthRoute
import ru.evtatia.sdk.auth.utils.ResourceMapper
import ru.evtatia.sdk.march.RuntimeViewModel

internal class PasswordEnterScreen(
    private val config: Config,
    private val data: ResultData,
    private val mapper: ResourceMapper,
    private val navigationActions: NavigationActions,
    private val component: AccountEntryActivityComponent
) {

    @Composable
    operator fun invoke(
        animatedVisibilityScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        val screenRoute = remember { backStackEntry.toRoute<AuthRoute.PasswordEnter>() }
        val viewModelStoreOwner = LocalViewModelStoreOwner.current
            ?: throw IllegalStateException("CompositionLocal LocalViewModelStoreOwner not present")
        // The view model is scoped to the store of the current owner, so it outlives
        // recompositions and is cleared only with that store.
        val screenViewModel = ViewModelProvider(
            viewModelStoreOwner.viewModelStore,
            component.passwordEnterViewModelFactory
        ).get("PasswordEnter", RuntimeViewModel::class.java)
        // A null forceLogin is treated as false, so isLogin is true only when the result data
        // explicitly sets it to true.
        PasswordEnterController(
            viewModel = screenViewModel,
            route = screenRoute,
            config = config,
            isLogin = data.forceLogin ?: false,
            mapper = mapper,
            navigationActions = navigationActions
        )
    }
}
