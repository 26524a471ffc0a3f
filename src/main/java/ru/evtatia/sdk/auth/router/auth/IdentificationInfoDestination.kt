/*
 * Shows the identification info screen and gives it the navigation actions wrapped in a reference
 * object.
 */
package ru.evtatia.sdk.auth.router.auth

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import ru.evtatia.sdk.auth.identification.presentation.IdentificationInfoScreen

internal class IdentificationInfoDestination(
    private val navigationActions: AuthNavHostNavigationActions
) {

    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // The wrapper is remembered with navigationActions as key, so the screen receives the same
        // instance until that object changes.
        IdentificationInfoScreen(
            remember(navigationActions) { NavigationActionsReference(navigationActions) }
        )
    }
}
