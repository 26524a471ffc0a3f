/*
 * Shows the phone entry screen for a back stack entry and lets it open the identification info
 * screen. The route is decoded once and the view model is fetched by key. The OAuth link status is
 * read from ResultData at composition time and passed alongside ResultData itself.
 */
package ru.evtatia.sdk.auth.router.account

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.toRoute

import ru.evtatia.sdk.auth.Config
import ru.evtatia.sdk.auth.ResultData
import ru.evtatia.sdk.auth.api.di.account.AccountEntryActivityComponent
import ru.evtatia.sdk.auth.phone.enter.presentation.PhoneEnterController
import ru.evtatia.sdk.auth.router.AuthRoute
import ru.evtatia.sdk.auth.utils.ResourceMapper

internal class PhoneEnterComposable(
    private val resultData: ResultData,
    private val config: Config,
    private val resourceMapper: ResourceMapper,
    private val navigationActions: NavigationActions,
    private val controller: NavHostController,
    private val component: AccountEntryActivityComponent,
) {

    @Composable
    fun AnimatedContentScope.showPhoneEnter(backStackEntry: NavBackStackEntry) {
        // remember has no keys, so the route is decoded only on first composition.
        val phoneEnter = remember {
            backStackEntry.toRoute<AuthRoute.PhoneEnter>()
        }
        PhoneEnterController(
            phoneEnterViewModel = runtimeViewModel("PhoneEnter") { component.phoneEnterViewModelFactory },
            screen = phoneEnter,
            config = config,
            oauthLinkStatus = resultData.oauthLinkStatus,
            resourceMapper = resourceMapper,
            resultData = resultData,
            navigationActions = navigationActions,
            navigateToIdentificationInfo = { controller.navigateToIdentificationInfo() }
        )
    }

    private companion object {
        /**
         * Pushes IdentificationInfo with no pop options, so the phone entry screen stays below it
         * and Back returns to it.
         */
        internal fun NavHostController.navigateToIdentificationInfo() {
            navigate(route = AuthRoute.IdentificationInfo)
        }
    }
}
