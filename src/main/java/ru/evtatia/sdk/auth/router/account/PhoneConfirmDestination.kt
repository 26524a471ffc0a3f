/*
 * Shows the phone-confirmation screen. It decodes the PhoneConfirm route, gets a RuntimeViewModel
 * from the current store using the component's phone-confirm factory, and passes both to
 * PhoneConfirmController. The controller also gets the product type from config and a callback
 * that opens the confirmation-help screen. That callback uses the navController and context held
 * by the class: it reads two string resources and pushes a ConfirmationHelp route that carries
 * them.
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
import ru.evtatia.sdk.auth.R
import ru.evtatia.sdk.auth.ResultData
import ru.evtatia.sdk.auth.api.di.account.AccountEntryActivityComponent
import ru.evtatia.sdk.auth.phone.confirm.presentation.PhoneConfirmController
import ru.evtatia.sdk.auth.router.AuthRoute
import ru.evtatia.sdk.auth.utils.ResourceMapper
import ru.evtatia.sdk.march.RuntimeViewModel

/**
 * Destination for the PhoneConfirm screen.
 */
internal class PhoneConfirmDestination(
    private val resultData: ResultData,
    private val config: Config,
    private val mapper: ResourceMapper,
    private val navigationActions: NavigationActions,
    private val navController: NavHostController,
    private val context: Context,
    private val component: AccountEntryActivityComponent
) {
    @Suppress("UNCHECKED_CAST")
    @Composable
    fun composePhoneConfirm(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        val navRoute = remember { backStackEntry.toRoute<AuthRoute.PhoneConfirm>() }
        val viewModelStoreOwner = LocalViewModelStoreOwner.current
            ?: error("CompositionLocal LocalViewModelStoreOwner not present")

        // The key "PhoneConfirm" is different from the login screen's "LoginEnter". Both screens
        // ask for the same RuntimeViewModel class, so if they shared one store, the same key would
        // hand both of them the same instance.
        val viewModel: RuntimeViewModel<PhoneConfirmScreenModel, PhoneConfirmAction> =
            ViewModelProvider(
                viewModelStoreOwner.viewModelStore,
                component.phoneConfirmViewModelFactory
            ).get("PhoneConfirm", RuntimeViewModel::class.java) as RuntimeViewModel<PhoneConfirmScreenModel, PhoneConfirmAction>

        // The lambda captures navController and context, so the controller can open the help
        // screen without holding either of them.
        PhoneConfirmController(
            viewModel = viewModel,
            navRoute = navRoute,
            resultData = resultData,
            productType = config.productType,
            mapper = mapper,
            navigationActions = navigationActions,
            navigateToConfirmationHelp = { navigateToConfirmationHelp(navController, context) }
        )
    }

    private companion object {
        /**
         * The title and message are read from resources each time this is called, so they follow
         * the context's current configuration. Both are sent as route arguments, so the help
         * screen gets ready-made text and does not look up resources itself.
         */
        fun navigateToConfirmationHelp(navController: NavHostController, context: Context) {
            val title = context.getString(R.string.auth_phone_confirmation_help_title)
            val message = context.getString(R.string.auth_phone_confirmation_help_description)
            navController.navigate(
                AuthRoute.ConfirmationHelp(
                    title = title,
                    message = message
                )
            )
        }
    }
}
