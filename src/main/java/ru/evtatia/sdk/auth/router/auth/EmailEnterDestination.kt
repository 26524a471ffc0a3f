/*
 * Renders the email entry screen for an AuthRoute.EmailEnter back stack entry. invoke decodes the
 * route once and takes the EmailEnter view model from the current store. It passes both to
 * EmailEnterController along with the local Config and the RemoteConfig.
 */
package ru.evtatia.sdk.auth.router.auth

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.toRoute
import ru.evtatia.sdk.auth.Config
import ru.evtatia.sdk.auth.RemoteConfig
import ru.evtatia.sdk.auth.api.di.auth.AuthEntryActivityComponent
import ru.evtatia.sdk.auth.email.enter.presentation.EmailEnterController
import ru.evtatia.sdk.auth.router.AuthRoute
import ru.evtatia.sdk.auth.utils.ResourceMapper

/**
 * These dependencies stay fixed for the life of the instance, so only the back stack entry differs
 * between calls to invoke.
 */
internal class EmailEnterDestination(
    private val config: Config,
    private val remoteConfig: RemoteConfig,
    private val mapper: ResourceMapper,
    private val navigationActions: AuthNavHostNavigationActions,
    private val component: AuthEntryActivityComponent
) {
    /**
     * invoke is an extension on AnimatedContentScope, so it can only be called from inside an
     * animated content block.
     */
    @Composable
    fun AnimatedContentScope.invoke(
        backStackEntry: NavBackStackEntry
    ) {
        val arguments = remember { backStackEntry.toRoute<AuthRoute.EmailEnter>() }
        EmailEnterController(
            viewModel = storeViewModel(
                key = "EmailEnter",
                factory = component.emailEnterViewModelFactory
            ),
            arguments = arguments,
            config = config,
            remoteConfig = remoteConfig,
            mapper = mapper,
            navigationActions = navigationActions,
        )
    }
}
