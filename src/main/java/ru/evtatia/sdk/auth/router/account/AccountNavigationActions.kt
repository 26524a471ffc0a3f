/*
 * Handles navigation for the account flow on a NavHostController. Screens call these methods to
 * move forward to the route a ProcessMapper picks for a process, to go back, to reset to the
 * profile screen, or to close the hosting Activity with a cancelled result. Both navigate
 * overloads follow one rule: a current route not marked as kept on the back stack is popped,
 * inclusive, as the next route is pushed, so back skips it.
 */
package ru.evtatia.sdk.auth.router.account

import android.app.Activity
import androidx.navigation.NavDestination.Companion.hasRoute
import androidx.navigation.NavHostController
import ru.evtatia.sdk.auth.api.Process
import ru.evtatia.sdk.auth.api.registrationV2.domain.RegistrationProcess
import ru.evtatia.sdk.auth.router.AuthRoute
import ru.evtatia.sdk.auth.router.ProcessMapper
import ru.evtatia.sdk.auth.router.auth.DefaultNavigationActions

class AccountNavigationActions(
    private val navController: NavHostController,
    private val processMapper: ProcessMapper,
    private val activity: Activity?
) : DefaultNavigationActions {

    override fun back() {
        // Going back from the profile screen leaves the flow entirely
        if (
            navController.currentDestination?.hasRoute<AuthRoute.PassportProfile>() == true
        ) {
            // The profile screen is the root of this flow, so there is nothing inside the flow to
            // pop back to.
            cancelProcess()
        } else {
            navController.popBackStack()
        }
    }

    override fun cancelProcess() {
        // With a null activity this does nothing, and the flow stays open.
        activity?.run {
            setResult(Activity.RESULT_CANCELED)
            finish()
        }
    }

    override fun navigate(process: Process, currentRoute: AuthRoute) {
        navController.navigate(processMapper.toRoute(process)) {
            // For example, a current route with isAddedToBackStack false is removed, so back from
            // the new route goes to the screen before it.
            if (!currentRoute.isAddedToBackStack) {
                popUpTo(currentRoute) {
                    inclusive = true
                }
            }
        }
    }

    override fun reset() {
        // Clears the whole back stack and opens the profile screen
        navController.navigate(AuthRoute.PassportProfile(null, isAddedToBackStack = false)) {
            popUpTo(0)
        }
    }

    /**
     * Registration steps follow the same back stack rule as the Process overload above.
     */
    override fun navigate(registrationProcess: RegistrationProcess, currentRoute: AuthRoute) {
        navController.navigate(processMapper.toRoute(registrationProcess)) {
            if (!currentRoute.isAddedToBackStack) {
                popUpTo(currentRoute) {
                    inclusive = true
                }
            }
        }
    }
}
