/*
 * Shows the password finish screen for a back stack entry. The entry is decoded into
 * AuthRoute.PasswordFinish and handed to the controller together with Config, NavigationActions
 * and a view model kept under its own key.
 */
package ru.evtatia.sdk.auth.router.account

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.toRoute

import ru.evtatia.sdk.auth.Config
import ru.evtatia.sdk.auth.api.di.account.AccountEntryActivityComponent
import ru.evtatia.sdk.auth.password.finish.presentation.PasswordFinishController
import ru.evtatia.sdk.auth.router.AuthRoute

internal class PasswordFinishComposable(private val config: Config,
                                        private val navigationActions: NavigationActions,
                                        private val component: AccountEntryActivityComponent,
) {

    @Composable
    fun AnimatedContentScope.showPasswordFinish(backStackEntry: NavBackStackEntry) {
        // remember has no keys, so the route is decoded once and reused across recompositions of
        // this entry's content.
        val passwordFinish = remember {
            backStackEntry.toRoute<AuthRoute.PasswordFinish>()
        }
        PasswordFinishController(
            viewModel = runtimeViewModel("PasswordFinish") { component.passwordFinishViewModelFactory },
            screen = passwordFinish,
            config = config,
            navigationActions = navigationActions
        )
    }
}
