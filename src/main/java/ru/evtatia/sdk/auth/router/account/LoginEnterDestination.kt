/*
 * Shows the login-entry screen for one navigation destination. It reads the typed LoginEnter route
 * from the back-stack entry and gets a RuntimeViewModel from the current ViewModelStoreOwner,
 * built by the component's login-enter factory. It then passes the route and view model to
 * LoginEnterController, together with the shared result data, config, mapper and navigation
 * actions.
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
import ru.evtatia.sdk.auth.login.presentation.LoginEnterController
import ru.evtatia.sdk.auth.router.AuthRoute
import ru.evtatia.sdk.auth.utils.ResourceMapper
import ru.evtatia.sdk.march.RuntimeViewModel

internal class LoginEnterDestination(
    private val resultData: ResultData,
    private val config: Config,
    private val mapper: ResourceMapper,
    private val navigationActions: NavigationActions,
    private val component: AccountEntryActivityComponent
) {
    @Suppress("UNCHECKED_CAST")
    @Composable
    fun composeLoginEnter(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // remember decodes the route only once while this entry stays in composition, instead of
        // parsing the back-stack arguments again on every recomposition.
        val navRoute = remember { backStackEntry.toRoute<AuthRoute.LoginEnter>() }
        // Without an owner the view model has no store to live in, so this throws an
        // IllegalStateException at once.
        val viewModelStoreOwner = LocalViewModelStoreOwner.current
            ?: error("CompositionLocal LocalViewModelStoreOwner not present")

        // The "LoginEnter" key makes repeat calls on the same store return the same instance. The
        // cast is unchecked because RuntimeViewModel's type arguments are erased at runtime, which
        // is why the Suppress is needed.
        val viewModel: RuntimeViewModel<LoginEnterScreenModel, LoginEnterAction> =
            ViewModelProvider(
                viewModelStoreOwner.viewModelStore,
                component.loginEnterViewModelFactory
            ).get("LoginEnter", RuntimeViewModel::class.java) as RuntimeViewModel<LoginEnterScreenModel, LoginEnterAction>

        LoginEnterController(
            viewModel = viewModel,
            navRoute = navRoute,
            resultData = resultData,
            config = config,
            mapper = mapper,
            navigationActions = navigationActions,
            onBackPressed = {}
        )
    }
}
