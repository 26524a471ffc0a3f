/*
 * Renders the email confirmation screen for one back stack entry. It decodes the typed
 * EmailConfirm route from the entry and takes a RuntimeViewModel from the current
 * ViewModelStoreOwner through the component's email confirmation factory. Both go, with the
 * injected data, configs and mapper, to EmailConfirmController, whose help callback pushes a
 * ConfirmationHelp route onto the NavHostController.
 */
package ru.evtatia.sdk.auth.router.auth

import android.content.Context
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.toRoute
import ru.evtatia.sdk.auth.Config
import ru.evtatia.sdk.auth.RemoteConfig
import ru.evtatia.sdk.auth.ResultData
import ru.evtatia.sdk.auth.api.di.auth.AuthEntryActivityComponent
import ru.evtatia.sdk.auth.email.confirm.presentation.EmailConfirmController
import ru.evtatia.sdk.auth.router.AuthRoute
import ru.evtatia.sdk.auth.utils.ResourceMapper
import ru.evtatia.sdk.march.RuntimeViewModel

/**
 * Because the class implements this composable function type, an instance can be passed wherever a
 * content lambda with an AnimatedContentScope receiver and a NavBackStackEntry argument is
 * expected.
 */
internal class EmailConfirmDestination(
    private val data: ResultData,
    private val remoteConfig: RemoteConfig,
    private val mapper: ResourceMapper,
    private val appConfig: Config,
    private val navigationActions: NavigationActions,
    private val controller: NavHostController,
    private val context: Context,
    private val component: AuthEntryActivityComponent
) : @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit {

    @Composable
    override fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        this.content(scope, backStackEntry)
    }

    @Composable
    fun content(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // remember has no keys, so the route is decoded from the entry's arguments once and reused
        // on every recomposition.
        val destination = remember { backStackEntry.toRoute<AuthRoute.EmailConfirm>() }
        val viewModelStoreOwner = LocalViewModelStoreOwner.current
        // Without an owner there is no store to hold the ViewModel, so composition stops here with
        // an IllegalStateException.
        checkNotNull(viewModelStoreOwner) { "CompositionLocal LocalViewModelStoreOwner not present" }
        // The fixed key makes the provider return the same instance from this store on every
        // recomposition. The factory runs only when the key is first requested.
        val viewModel = ViewModelProvider(viewModelStoreOwner.viewModelStore, component.emailConfirmViewModelFactory)
            .get("EmailConfirm", RuntimeViewModel::class.java)
        val productType = appConfig.productType
        EmailConfirmController(
            destination = destination,
            data = data,
            remoteConfig = remoteConfig,
            mapper = mapper,
            runtimeViewModel = viewModel,
            productType = productType,
            navigationActions = navigationActions,
            navigateToConfirmationHelp = { navigateToConfirmationHelp(controller, context) },
        )
    }

    companion object {
        private fun navigateToConfirmationHelp(
            controller: NavHostController,
            context: Context
        ) {
            // Both texts are read from the context each time the help callback runs. They reach
            // the ConfirmationHelp screen only as route arguments.
            val title = context.getString(ru.evtatia.sdk.auth.R.string.auth_email_confirmation_help_title)
            val description = context.getString(ru.evtatia.sdk.auth.R.string.auth_email_confirmation_help_description)

            controller.navigate(
                AuthRoute.ConfirmationHelp(
                    title = title,
                    description = description
                )
            )
        }
    }
}
