/*
 * Renders the accept-terms screen for one back stack entry. invoke decodes the entry's
 * AuthRoute.AcceptTerms arguments and fetches the screen's view model from the current view model
 * store. It hands both to AcceptTermsController, together with the config, resource mapper and
 * navigation actions that this class holds.
 */
package ru.evtatia.sdk.auth.router.auth

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.toRoute
import ru.evtatia.sdk.auth.Config
import ru.evtatia.sdk.auth.acceptTerms.presentation.AcceptTermsController
import ru.evtatia.sdk.auth.api.di.auth.AuthEntryActivityComponent
import ru.evtatia.sdk.auth.router.AuthRoute
import ru.evtatia.sdk.auth.utils.ResourceMapper

internal class AcceptTermsDestination(
    private val config: Config,
    private val mapper: ResourceMapper,
    private val navigationActions: AuthNavHostNavigationActions,
    private val component: AuthEntryActivityComponent
) {
    @Composable
    fun AnimatedContentScope.invoke(
        backStackEntry: NavBackStackEntry
    ) {
        // Parsing happens inside remember, so the route is decoded once while this entry stays
        // composed, not again on each recomposition.
        val arguments = remember { backStackEntry.toRoute<AuthRoute.AcceptTerms>() }
        AcceptTermsController(
            viewModel = storeViewModel(
                key = "AcceptTerms",
                factory = component.acceptTermsViewModelFactory
            ),
            arguments = arguments,
            config = config,
            mapper = mapper,
            navigationActions = navigationActions,
        )
    }
}
