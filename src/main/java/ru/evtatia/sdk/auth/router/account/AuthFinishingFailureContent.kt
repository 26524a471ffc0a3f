/*
 * Renders the screen shown when authentication cannot finish. It reads the AuthFinishingFailure
 * route from the back stack entry and builds a view model whose factory is told whether the error
 * asks the user to contact technical support. It then gives the controller the support phone and
 * email from Config, the error mapped to display resources, and the shared navigation actions.
 */
package ru.evtatia.sdk.auth.router.account

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.toRoute
import ru.evtatia.sdk.auth.Config
import ru.evtatia.sdk.auth.api.model.ErrorContactTechnicalSupport
import ru.evtatia.sdk.auth.api.model.toFailure
import ru.evtatia.sdk.auth.finishing.failure.impl.AuthFinishingFailureViewModelFactory
import ru.evtatia.sdk.auth.finishing.failure.presentation.AuthFinishingFailureController
import ru.evtatia.sdk.auth.router.AuthRoute
import ru.evtatia.sdk.auth.utils.ResourceMapper
import ru.evtatia.sdk.march.RuntimeViewModel

internal class AuthFinishingFailureContent(
    private val config: Config,
    private val mapper: ResourceMapper,
    private val navigationActions: AccountNavigationActions
) {
    @Composable
    operator fun invoke(entry: NavBackStackEntry) {

        // The route is decoded once and then kept across recompositions.
        val route = remember {
            entry.toRoute<AuthRoute.AuthFinishingFailure>()
        }

        // The factory flag is true only when processError is an ErrorContactTechnicalSupport, so
        // the view model knows the support variant from the start.
        val model = viewModel<RuntimeViewModel<AuthFinishingFailureModelState, AuthFinishingFailureAction>>(
            key = "AuthFinishingFailure",
            factory = AuthFinishingFailureViewModelFactory(
                route.processError is ErrorContactTechnicalSupport
            )
        )

        AuthFinishingFailureController(
            model,
            supportPhone = config.supportPhone,
            supportEmail = config.supportEmail,
            failureState = mapper.map(
                route.processError.toFailure()
            ),
            navigationActions
        )
    }
}
