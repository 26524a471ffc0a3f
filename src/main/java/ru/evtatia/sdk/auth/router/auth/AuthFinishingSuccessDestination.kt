/*
 * Renders the screen shown when the auth flow finishes successfully. It decodes the route
 * arguments once and gets the view model from the current store through the factory held by the
 * component. It passes both to the controller, together with the mapper, the navigation actions
 * and two callbacks that act on the host activity.
 */
package ru.evtatia.sdk.auth.router.auth

import android.app.Activity
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavBackStackEntry
import androidx.navigation.toRoute
import ru.evtatia.sdk.auth.api.di.auth.AuthEntryActivityComponent
import ru.evtatia.sdk.auth.finishing.success.presentation.AuthFinishingSuccessController
import ru.evtatia.sdk.auth.router.AuthRoute
import ru.evtatia.sdk.auth.utils.ResourceMapper
import ru.evtatia.sdk.march.RuntimeViewModel

internal class AuthFinishingSuccessDestination(
    private val mapper: ResourceMapper,
    private val navigationActions: AuthNavHostNavigationActions,
    private val activity: Activity?,
    private val component: AuthEntryActivityComponent
) {

    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // Decoded once and kept across recompositions.
        val arguments = remember { backStackEntry.toRoute<AuthRoute.AuthFinishingSuccess>() }

        val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
            "CompositionLocal LocalViewModelStoreOwner not present"
        }
        // A model already stored under this key is reused, and the component's factory runs only
        // when the store has none.
        val model = ViewModelProvider(
            viewModelStoreOwner.viewModelStore,
            component.authFinishingSuccessViewModelFactory
        ).get("AuthFinishingSuccess", RuntimeViewModel::class.java)

        // Both callbacks are remembered with activity as key, so they are rebuilt only when that
        // reference changes. The second one does nothing when activity is null.
        AuthFinishingSuccessController(
            model,
            arguments,
            mapper,
            navigationActions,
            remember(activity) { activity::finishWithResult },
            remember<() -> Unit>(activity) { { activity?.finish() } }
        )
    }
}
