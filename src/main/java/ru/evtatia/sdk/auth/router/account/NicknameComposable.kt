/*
 * Renders the nickname screen for a navigation back stack entry and connects its controller to
 * navigation. The entry is decoded into an AuthRoute.Nickname, the view model is fetched by key
 * from the current store owner, and the access token from Config is required to be present. When
 * the controller reports an updated account, the host opens the passport profile and removes the
 * nickname entry from the back stack, so the two screens replace each other rather than stack.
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
import ru.evtatia.sdk.auth.ResultData
import ru.evtatia.sdk.auth.api.account.model.UserAccount
import ru.evtatia.sdk.auth.api.di.account.AccountEntryActivityComponent
import ru.evtatia.sdk.auth.nickname.presentation.NicknameController
import ru.evtatia.sdk.auth.router.AuthRoute
import ru.evtatia.sdk.auth.utils.ResourceMapper

internal class NicknameComposable(private val config: Config,
                                  private val resourceMapper: ResourceMapper,
                                  private val resultData: ResultData,
                                  private val navigationActions: NavigationActions,
                                  private val controller: NavHostController,
                                  private val component: AccountEntryActivityComponent,
) {

    private companion object {

        /**
         * Opens the profile with isAddedToBackStack set to false, which makes
         * PassportProfileComposable pop that profile entry when it later moves back to a nickname
         * screen.
         */
        internal fun NavHostController.navigateToPassportProfile(screen: AuthRoute.Nickname,
                                                                 updatedAccount: UserAccount,
                                                                 message: String,
        ) {
            navigate(
                route = AuthRoute.PassportProfile(
                    account = updatedAccount,
                    successMessage = message,
                    isAddedToBackStack = false,
                ),
            ) {
                popUpToNickname(screen)
            }
        }

        internal fun NavOptionsBuilder.popUpToNickname(screen: AuthRoute.Nickname) {
            popUpTo(screen) {
                // Inclusive removes the nickname entry itself along with everything above it, so
                // Back from the profile does not return to the nickname screen.
                inclusive = true
            }
        }
    }

    @Composable
    fun AnimatedContentScope.showNickname(backStackEntry: NavBackStackEntry) {
        // remember has no keys, so the route is decoded once and later recompositions reuse the
        // same object.
        val nicknameRoute = remember {
            backStackEntry.toRoute<AuthRoute.Nickname>()
        }
        NicknameController(
            nicknameViewModel = runtimeViewModel("SetNickname") { component.nicknameViewModelFactory },
            nicknameAction = nicknameRoute,
            resourceMapper = resourceMapper,
            accessToken = requireNotNull(config.accessToken),
            resultData = resultData,
            navigationActions = navigationActions,
            navigateToPassportProfile = { updatedAccount, message ->
                controller.navigateToPassportProfile(nicknameRoute, updatedAccount, message)
            }
        )
    }
}
