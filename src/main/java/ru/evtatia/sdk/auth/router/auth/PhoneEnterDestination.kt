/*
 * Renders the phone entry screen for an AuthRoute.PhoneEnter entry. Besides the decoded route and
 * the PhoneEnter view model, PhoneEnterController gets the shared ResultData both whole and
 * through its oauthLinkStatus field. It also gets a callback that opens the identification info
 * screen through the held NavHostController rather than through the navigation actions.
 */
package ru.evtatia.sdk.auth.router.auth

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.toRoute
import ru.evtatia.sdk.auth.Config
import ru.evtatia.sdk.auth.ResultData
import ru.evtatia.sdk.auth.api.di.auth.AuthEntryActivityComponent
import ru.evtatia.sdk.auth.phone.enter.presentation.PhoneEnterController
import ru.evtatia.sdk.auth.router.AuthRoute
import ru.evtatia.sdk.auth.utils.ResourceMapper

/**
 * The NavHostController is held only for the identification info callback; every other move goes
 * through navigationActions.
 */
internal class PhoneEnterDestination(
    private val data: ResultData,
    private val config: Config,
    private val mapper: ResourceMapper,
    private val navigationActions: AuthNavHostNavigationActions,
    private val controller: NavHostController,
    private val component: AuthEntryActivityComponent
) {
    @Composable
    fun AnimatedContentScope.invoke(
        backStackEntry: NavBackStackEntry
    ) {
        val arguments = remember { backStackEntry.toRoute<AuthRoute.PhoneEnter>() }
        // onIdentificationInfo pushes AuthRoute.IdentificationInfo above this entry, so back
        // returns to phone entry. oauthLinkStatus is read from data each time invoke runs.
        PhoneEnterController(
            viewModel = storeViewModel(
                key = "PhoneEnter",
                factory = component.phoneEnterViewModelFactory
            ),
            arguments = arguments,
            config = config,
            oauthLinkStatus = data.oauthLinkStatus,
            mapper = mapper,
            data = data,
            navigationActions = navigationActions,
            onIdentificationInfo = {
                controller.navigate(AuthRoute.IdentificationInfo)
            },
        )
    }
}
