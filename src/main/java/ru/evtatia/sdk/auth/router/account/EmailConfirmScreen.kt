/*
 * Renders the email-confirmation step of the account flow. It decodes the EmailConfirm route
 * arguments from the back-stack entry and fetches a RuntimeViewModel from the current
 * ViewModelStore with the component's email-confirm factory. It then hands both, with the injected
 * result data, configs and navigation actions, to EmailConfirmController. The controller also gets
 * a remembered callback that goes through the companion helper, which reads the help title and
 * description strings from the Context and navigates the NavHostController to the ConfirmationHelp
 * route.
 */
package ru.evtatia.sdk.auth.router.account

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
import ru.evtatia.sdk.auth.R
import ru.evtatia.sdk.auth.ResultData
import ru.evtatia.sdk.auth.api.di.account.AccountEntryActivityComponent
import ru.evtatia.sdk.auth.email.confirm.presentation.EmailConfirmController
import ru.evtatia.sdk.auth.router.AuthRoute
import ru.evtatia.sdk.auth.utils.ResourceMapper
import ru.evtatia.sdk.march.RuntimeViewModel

internal class EmailConfirmScreen(
    private val data: ResultData,
    private val remoteConfig: RemoteConfig,
    private val mapper: ResourceMapper,
    private val config: Config,
    private val navigationActions: NavigationActions,
    private val controller: NavHostController,
    private val context: Context,
    private val component: AccountEntryActivityComponent
) {

    @Composable
    operator fun invoke(
        animatedVisibilityScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // Decoding is remembered, so the route arguments are parsed once per composition of this
        // entry rather than on every recomposition.
        val screenRoute = remember { backStackEntry.toRoute<AuthRoute.EmailConfirm>() }
        // Composition outside any ViewModelStoreOwner fails fast here instead of building a
        // provider with no store.
        val viewModelStoreOwner = LocalViewModelStoreOwner.current
            ?: throw IllegalStateException("CompositionLocal LocalViewModelStoreOwner not present")
        // The fixed key means that within one store the factory is used only on first access;
        // later recompositions get the same instance back.
        val screenViewModel = ViewModelProvider(
            viewModelStoreOwner.viewModelStore,
            component.emailConfirmViewModelFactory
        ).get("EmailConfirm", RuntimeViewModel::class.java)
        EmailConfirmController(
            viewModel = screenViewModel,
            route = screenRoute,
            data = data,
            remoteConfig = remoteConfig,
            mapper = mapper,
            productType = config.productType,
            navigationActions = navigationActions,
            navigateToConfirmationHelp = remember(controller, context) {
                {
                    navigateToConfirmationHelp(controller, context)
                }
            }
        )
    }

    internal companion object {
        fun navigateToConfirmationHelp(controller: NavHostController, context: Context) {
            controller.navigate(
                AuthRoute.ConfirmationHelp(
                    title = context.getString(R.string.auth_email_confirmation_help_title),
                    description = context.getString(R.string.auth_email_confirmation_help_description)
                )
            )
        }
    }
}
