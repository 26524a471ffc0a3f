/*
 * Renders the passport profile screen for a back stack entry and lets it move to a nickname
 * screen. The entry is decoded into AuthRoute.PassportProfile, and its account, success message
 * and process type code feed a view model factory built inline. Moving to a nickname screen pops
 * this profile entry only when the route's isAddedToBackStack flag is false, which is how
 * NicknameComposable opens it.
 */
package ru.evtatia.sdk.auth.router.account

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.toRoute

import ru.evtatia.sdk.auth.Config
import ru.evtatia.sdk.auth.RemoteConfig
import ru.evtatia.sdk.auth.ResultData
import ru.evtatia.sdk.auth.api.ProcessType
import ru.evtatia.sdk.auth.api.di.account.AccountEntryActivityComponent
import ru.evtatia.sdk.auth.passport.impl.PassportProfileViewModelFactory
import ru.evtatia.sdk.auth.passport.presentation.PassportProfileController
import ru.evtatia.sdk.auth.router.AuthRoute
import ru.evtatia.sdk.auth.utils.ResourceMapper

internal class PassportProfileComposable(private val config: Config,
                                         private val remoteConfig: RemoteConfig,
                                         private val navigationActions: NavigationActions,
                                         private val resultData: ResultData,
                                         private val resourceMapper: ResourceMapper,
                                         private val controller: NavHostController,
                                         private val component: AccountEntryActivityComponent,
) {

    /**
     * Pushes a nickname screen for the given nickname and uses the receiver route to decide
     * whether the current profile entry is removed first.
     */
    private fun AuthRoute.PassportProfile.navigateToAuth(nickname: String) {
        controller.navigate(
            route = AuthRoute.Nickname(nickname, false),
        ) {
            popUpToPassportProfile(screen = this@navigateToAuth)
        }
    }

    @Composable
    fun AnimatedContentScope.showPassportProfile(backStackEntry: NavBackStackEntry) {
        val passportProfile = remember {
            backStackEntry.toRoute<AuthRoute.PassportProfile>()
        }
        PassportProfileController(
            viewModel = runtimeViewModel("PassportProfile") {
                // processType is null for a code of 0 or below, so entries[0] is never picked
                // here, while a code of 2 selects entries[2].
                PassportProfileViewModelFactory(
                    tokenResultData = resultData,
                    actionInteractor = component.passportProfileInteractor,
                    analyticsLogger = component.passportProfileAnalyticsLogger,
                    account = passportProfile.account,
                    successMessage = passportProfile.successMessage,
                    // positive codes are indices into ProcessType entries
                    processType = passportProfile.processTypeCode.takeIf { it > 0 }?.let { ProcessType.entries[it] }
                )
            },
            screen = passportProfile,
            config = config,
            remoteConfig = remoteConfig,
            resultData = resultData,
            resourceMapper = resourceMapper,
            navigationActions = navigationActions,
            navigateToNickname = { nickname -> passportProfile.navigateToAuth(nickname) }
        )
    }

    private companion object {

        /**
         * A route with isAddedToBackStack true is kept, so Back from the nickname screen returns
         * to the profile; with false, the profile entry and everything above it are removed.
         */
        internal fun NavOptionsBuilder.popUpToPassportProfile(screen: AuthRoute.PassportProfile) {
            if (!screen.isAddedToBackStack) {
                popUpTo(screen) {
                    inclusive = true
                }
            }
        }
    }
}
