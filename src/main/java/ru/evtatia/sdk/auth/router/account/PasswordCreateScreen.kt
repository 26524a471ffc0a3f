/*
 * Renders the password-creation step in the same way as the other account screens. It decodes the
 * PasswordCreate route and obtains a RuntimeViewModel keyed "PasswordCreate" from the current
 * ViewModelStore through the component's password-create factory. It passes that view model, with
 * the result data, remote config, product type and navigation actions, to
 * PasswordCreateController.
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
import ru.evtatia.sdk.auth.ResultData
import ru.evtatia.sdk.auth.api.di.account.AccountEntryActivityComponent
import ru.evtatia.sdk.auth.password.create.presentation.PasswordCreateController
import ru.evtatia.sdk.auth.router.AuthRoute
import ru.evtatia.sdk.auth.utils.ResourceMapper
import ru.evtatia.sdk.march.RuntimeViewModel

internal class PasswordCreateScreen(
    private val data: ResultData,
    private val remoteConfig: RemoteConfig,
    private val config: Config,
    private val mapper: ResourceMapper,
    private val navigationActions: NavigationActions,
    private val component: AccountEntryActivityComponent
) {

    @Composable
    operator fun invoke(
        animatedVisibilityScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // remember keeps the decoded route for the life of this composition, so recompositions
        // reuse it.
        val screenRoute = remember { backStackEntry.toRoute<AuthRoute.PasswordCreate>() }
        val viewModelStoreOwner = LocalViewModelStoreOwner.current
            ?: throw IllegalStateException("CompositionLocal LocalViewModelStoreOwner not present")
        // The factory runs only if no view model exists under this key yet; otherwise the stored
        // one is returned with its state.
        val screenViewModel = ViewModelProvider(
            viewModelStoreOwner.viewModelStore,
            component.passwordCreateViewModelFactory
        ).get("PasswordCreate", RuntimeViewModel::class.java)
        // Only productType is taken from Config; the rest of it is not passed on to the
        // controller.
        PasswordCreateController(
            viewModel = screenViewModel,
            route = screenRoute,
            data = data,
            remoteConfig = remoteConfig,
            productType = config.productType,
            mapper = mapper,
            navigationActions = navigationActions
        )
    }
}
