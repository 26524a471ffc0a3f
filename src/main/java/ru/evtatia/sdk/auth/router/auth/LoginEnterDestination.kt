/*
 * Renders the login entry screen for one back stack entry. The typed LoginEnter route is decoded
 * from the entry, and a RuntimeViewModel is taken from the current ViewModelStoreOwner using the
 * component's login factory. Both go, with the injected data, config and mapper, to
 * LoginEnterController, whose loading callback pushes an AuthLoading route onto the
 * NavHostController.
 */
package ru.evtatia.sdk.auth.router.auth

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.toRoute
import ru.evtatia.sdk.auth.Config
import ru.evtatia.sdk.auth.ResultData
import ru.evtatia.sdk.auth.api.di.auth.AuthEntryActivityComponent
import ru.evtatia.sdk.auth.login.presentation.LoginEnterController
import ru.evtatia.sdk.auth.router.AuthRoute
import ru.evtatia.sdk.auth.utils.ResourceMapper
import ru.evtatia.sdk.march.RuntimeViewModel

internal class LoginEnterDestination(
    private val data: ResultData,
    private val config: Config,
    private val mapper: ResourceMapper,
    private val navigationActions: NavigationActions,
    private val controller: NavHostController,
    private val component: AuthEntryActivityComponent
) : @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit {

    @Composable
    override fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        this.content(scope, backStackEntry)
    }

    @Composable
    fun content(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // With no keys, remember decodes the route once and keeps it for later recompositions of
        // this entry.
        val destination = remember { backStackEntry.toRoute<AuthRoute.LoginEnter>() }
        val viewModelStoreOwner = LocalViewModelStoreOwner.current
        // Composition fails here with an IllegalStateException when no owner is provided.
        checkNotNull(viewModelStoreOwner) { "CompositionLocal LocalViewModelStoreOwner not present" }
        // Requests under the "LoginEnter" key return the instance already in the store. A new one
        // comes from the factory only on the first request.
        val viewModel = ViewModelProvider(
            viewModelStoreOwner.viewModelStore,
            component.loginEnterViewModelFactory
        ).get("LoginEnter", RuntimeViewModel::class.java)
        
        LoginEnterController(
            destination = destination,
            data = data,
            config = config,
            mapper = mapper,
            runtimeViewModel = viewModel,
            navigationActions = navigationActions,
            navigateToAuthLoading = { navigateToAuthLoading(controller) },
        )
    }

    companion object {
        /**
         * This function captures nothing, so the controller lambda passes in the
         * NavHostController. Each call pushes a new AuthLoading entry with userAction set to true.
         */
        private fun navigateToAuthLoading(controller: NavHostController) {
            controller.navigate(
                AuthRoute.AuthLoading(
                    userAction = true
                )
            )
        }
    }
}
