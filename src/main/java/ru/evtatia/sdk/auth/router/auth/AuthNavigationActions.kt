/*
 * Moves through the auth screens' back stack and closes the hosting activity when the flow is
 * abandoned. Process and RegistrationProcess values become routes through ProcessMapper, and both
 * navigate overloads use the same rule for dropping the current route. reset starts over from the
 * AuthLoading route.
 */
package ru.evtatia.sdk.auth.router.auth

import android.app.Activity
import androidx.navigation.NavDestination.Companion.hasRoute
import androidx.navigation.NavHostController
import ru.evtatia.sdk.auth.api.Process
import ru.evtatia.sdk.auth.api.registrationV2.domain.RegistrationProcess
import ru.evtatia.sdk.auth.router.AuthRoute
import ru.evtatia.sdk.auth.router.ProcessMapper

internal class AuthNavigationActions(
    private val navController: NavHostController,
    private val processMapper: ProcessMapper,
    private val activity: Activity?
) : DefaultNavigationActions {

    override fun back() {
        // If the entry below is AuthLoading, a pop would land on the loading route, so back
        // cancels the whole flow instead. With no previous entry the check is false and a normal
        // pop runs.
        val hasAuthLoading = navController.previousBackStackEntry
            ?.destination
            ?.hasRoute(AuthRoute.AuthLoading::class) == true

        if (hasAuthLoading) {
            cancelProcess()
        } else {
            navController.popBackStack()
        }
    }

    override fun cancelProcess() {
        // With a null activity, cancelling does nothing: no result is set and nothing finishes.
        activity?.apply {
            setResult(Activity.RESULT_CANCELED)
            finish()
        }
    }

    override fun navigate(
        process: Process,
        currentRoute: AuthRoute
    ) {
        navController.navigate(
            processMapper.toRoute(process),
            builder = {
                if (!currentRoute.isAddedToBackStack()) {
                    // When currentRoute says it is not added to the back stack, it is popped
                    // together with itself, so back from the new screen skips it.
                    popUpTo(currentRoute) {
                        inclusive = true
                    }
                }
            }
        )
    }

    override fun navigate(
        registrationProcess: RegistrationProcess,
        currentRoute: AuthRoute
    ) {
        navController.navigate(
            processMapper.toRoute(registrationProcess),
            builder = {
                if (!currentRoute.isAddedToBackStack()) {
                    // Uses the same removal rule as the Process overload.
                    popUpTo(currentRoute) {
                        inclusive = true
                    }
                }
            }
        )
    }

    override fun reset() {
        // popUpTo(0) is applied before a fresh AuthLoading route is pushed.
        navController.navigate(
            AuthRoute.AuthLoading(),
            builder = {
                popUpTo(0)
            }
        )
    }
}
