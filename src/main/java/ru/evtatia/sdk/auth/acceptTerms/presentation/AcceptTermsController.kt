/*
 * Connects the accept-terms screen to its view model in Compose. Each effect either posts an error
 * notice into a shared channel or navigates to enrollment, and view-model exceptions post a
 * generic alert to that same channel. States are mapped to UI state, starting from Content(true)
 * until the first state arrives, and accepting sends Accept with the route's process id.
 */
package ru.evtatia.sdk.auth.acceptTerms.presentation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import kotlinx.coroutines.channels.Channel
import ru.evtatia.sdk.auth.Config
import ru.evtatia.sdk.auth.R
import ru.evtatia.sdk.auth.acceptTerms.AcceptTerms
import ru.evtatia.sdk.auth.router.AuthRoute
import ru.evtatia.sdk.auth.router.auth.DefaultNavigationActions
import ru.evtatia.sdk.auth.utils.ResourceMapper
import ru.evtatia.sdk.auth.utils.noticeError
import ru.evtatia.sdk.guiCompose.views.notice.Notice
import ru.evtatia.sdk.march.RuntimeViewModel
import ru.evtatia.sdk.marchcompose.extensions.observe
import ru.evtatia.sdk.marchcompose.extensions.observeFlowAsUiState

@Composable
internal fun AcceptTermsController(
    viewModel: RuntimeViewModel<AcceptTerms.State, AcceptTerms.Action, AcceptTerms.Effect>,
    route: AuthRoute.AcceptTerms,
    config: Config,
    resourceMapper: ResourceMapper,
    navigationActions: DefaultNavigationActions,
) {
    // Read here because LocalContext.current is only readable during composition, while getString
    // runs later inside the exception observer.
    val context = LocalContext.current
    // remember keeps one channel across recompositions, so notices from both observers reach the
    // channel the screen receives.
    val channel = remember { Channel<Notice>() }
    viewModel.effects.observe { effect ->
        when (effect) {
            is AcceptTerms.Effect.ShowError -> {
                channel.noticeError(resourceMapper.map(effect.failure))
            }

            is AcceptTerms.Effect.ShowEnrollment -> {
                navigationActions.navigate(effect.process, route)
            }
        }
    }
    // Exceptions carry no mapped failure, so the user sees only the default error string.
    viewModel.exceptions.observe {
        channel.send(
            Notice.alert(message = context.getString(R.string.auth_default_error))
        )
    }
    val uiState = viewModel.states.observeFlowAsUiState(AcceptTermsUiState.Content(true)) {
        mapToUiState(it)
    }.value

    AcceptTermsScreen(
        uiState = uiState,
        noticeChannel = channel,
        config = config,
        onNavigateBack = navigationActions::back,
        onAccept = { viewModel.handleAction(AcceptTerms.Action.Accept(route.processId)) }
    )

    // Reports the screen to analytics once, on first composition
    LaunchedEffect(true) {
        viewModel.handleAction(AcceptTerms.Action.SendAnalyticsForScreen(route.processType))
    }
}
