/*
 * Renders the final password step for an AuthRoute.PasswordFinish entry. The decoded route
 * arguments and the PasswordFinish view model are wired into PasswordFinishController.
 */
package ru.evtatia.sdk.auth.router.auth

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.toRoute
import ru.evtatia.sdk.auth.Config
import ru.evtatia.sdk.auth.api.di.auth.AuthEntryActivityComponent
import ru.evtatia.sdk.auth.password.finish.presentation.PasswordFinishController
import ru.evtatia.sdk.auth.router.AuthRoute

/**
 * No ResourceMapper is held here, because the controller receives only the view model, the
 * arguments, the config and the navigation actions.
 */
internal class PasswordFinishDestination(
    private val config: Config,
    private val navigationActions: AuthNavHostNavigationActions,
    private val component: AuthEntryActivityComponent
) {
    @Composable
    fun AnimatedContentScope.invoke(
        backStackEntry: NavBackStackEntry
    ) {
        val arguments = remember { backStackEntry.toRoute<AuthRoute.PasswordFinish>() }
        // The navigation actions go in under the parameter name actions, not navigationActions as
        // in the other controllers.
        PasswordFinishController(
            viewModel = storeViewModel(
                key = "PasswordFinish",
                factory = component.passwordFinishViewModelFactory
            ),
            arguments = arguments,
            config = config,
            actions = navigationActions
        )
    }
}
