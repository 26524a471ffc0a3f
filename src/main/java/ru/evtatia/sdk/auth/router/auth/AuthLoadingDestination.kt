/*
 * Renders the auth loading screen for an AuthRoute.AuthLoading back stack entry.
 * AuthLoadingController is built from the decoded route arguments and a view model taken from the
 * current store. It also gets the config, ResultData, mapper and navigation actions that the
 * constructor holds.
 */
package ru.evtatia.sdk.auth.router.auth

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.toRoute
import ru.evtatia.sdk.auth.Config
import ru.evtatia.sdk.auth.ResultData
import ru.evtatia.sdk.auth.api.di.auth.AuthEntryActivityComponent
import ru.evtatia.sdk.auth.loading.presentation.AuthLoadingController
import ru.evtatia.sdk.auth.router.AuthRoute
import ru.evtatia.sdk.auth.utils.ResourceMapper

internal class AuthLoadingDestination(
    private val config: Config,
    private val data: ResultData,
    private val mapper: ResourceMapper,
    private val navigationActions: AuthNavHostNavigationActions,
    private val component: AuthEntryActivityComponent
) {
    @Composable
    fun AnimatedContentScope.invoke(
        backStackEntry: NavBackStackEntry
    ) {
        val arguments = remember { backStackEntry.toRoute<AuthRoute.AuthLoading>() }
        // Because the key "AuthLoading" is fixed, each recomposition gets the same instance back
        // from the owner's store. The component's factory runs only the first time that key is
        // requested from that store.
        AuthLoadingController(
            viewModel = storeViewModel(
                key = "AuthLoading",
                factory = component.authLoadingViewModelFactory
            ),
            arguments = arguments,
            config = config,
            data = data,
            mapper = mapper,
            navigationActions = navigationActions,
        )
    }
}
