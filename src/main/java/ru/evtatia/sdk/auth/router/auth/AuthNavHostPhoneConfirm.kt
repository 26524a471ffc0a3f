/*
 * Supplies the composable content for the phone-confirmation destination. It decodes the typed
 * PhoneConfirm route from the back stack entry and gets a view model under the fixed key
 * "PhoneConfirm", so the same store returns the same instance. It passes both, with the shared
 * result data, product type, mapper and actions, to PhoneConfirmController. The help callback
 * pushes a ConfirmationHelp route onto the same nav controller.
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
import ru.evtatia.sdk.auth.R
import ru.evtatia.sdk.auth.ResultData
import ru.evtatia.sdk.auth.api.di.auth.AuthEntryActivityComponent
import ru.evtatia.sdk.auth.phone.confirm.presentation.PhoneConfirmController
import ru.evtatia.sdk.auth.router.AuthRoute
import ru.evtatia.sdk.auth.utils.ResourceMapper
import ru.evtatia.sdk.march.RuntimeViewModel

// Content of the phone confirmation destination in the auth navigation graph.
internal fun AuthNavHostPhoneConfirm(
    data: ResultData,
    config: Config,
    mapper: ResourceMapper,
    navigationActions: NavigationActions,
    controller: NavHostController,
    context: Context,
    component: AuthEntryActivityComponent
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { backStackEntry ->
    val phoneConfirm = remember {
        // Kept in remember with no keys, so recompositions reuse the decoded route instead of
        // parsing the entry's arguments again.
        backStackEntry.toRoute<AuthRoute.PhoneConfirm>()
    }

    val viewModelStore = checkNotNull(LocalViewModelStoreOwner.current) {
        "CompositionLocal LocalViewModelStoreOwner not present"
    }.viewModelStore
    val viewModel = ViewModelProvider(viewModelStore, component.phoneConfirmViewModelFactory)
        .get("PhoneConfirm", RuntimeViewModel::class.java)

    val confirmationHelpCallback = remember(controller, context) {
        // Remembered with controller and context as keys, so PhoneConfirmController gets the same
        // lambda across recompositions and a new one only when either of them changes.
        val onConfirmationHelpCallback: () -> Unit = {
            navigateToConfirmationHelp(controller, context)
        }
        onConfirmationHelpCallback
    }

    PhoneConfirmController(
        viewModel = viewModel,
        phoneConfirm = phoneConfirm,
        data = data,
        productType = config.productType,
        mapper = mapper,
        actions = navigationActions,
        onConfirmationHelp = confirmationHelpCallback
    )
}

private fun navigateToConfirmationHelp(
    controller: NavHostController,
    context: Context
) {
    // Both strings are read from the context when the callback runs. They travel as route values,
    // so the help screen receives ready text rather than resource IDs.
    val title = context.getString(R.string.auth_phone_confirmation_help_title)
    val description = context.getString(R.string.auth_phone_confirmation_help_description)
    controller.navigate(AuthRoute.ConfirmationHelp(title, description))
}
