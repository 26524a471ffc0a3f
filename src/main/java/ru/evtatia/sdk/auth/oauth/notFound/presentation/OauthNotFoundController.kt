/*
 * Connects the OAuth-not-found view model to its screen. Effects become either an error notice or
 * navigation to the next process step. Any exception becomes a generic alert. States are mapped
 * into UI state, and the register and login taps are sent back as actions. The effect handler, the
 * exception handler and the screen all share one notice channel, so every notice reaches the user
 * through the same queue.
 */
package ru.evtatia.sdk.auth.oauth.notFound.presentation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import kotlinx.coroutines.channels.Channel
import ru.evtatia.sdk.auth.R
import ru.evtatia.sdk.auth.RemoteConfig
import ru.evtatia.sdk.auth.api.model.ErrorOauthAccountNotConnected
import ru.evtatia.sdk.auth.oauth.notFound.OauthNotFound
import ru.evtatia.sdk.auth.router.AuthRoute
import ru.evtatia.sdk.auth.router.auth.DefaultNavigationActions
import ru.evtatia.sdk.auth.utils.ResourceMapper
import ru.evtatia.sdk.auth.utils.noticeError
import ru.evtatia.sdk.guiCompose.views.notice.Notice
import ru.evtatia.sdk.march.RuntimeViewModel
import ru.evtatia.sdk.marchcompose.extensions.observe
import ru.evtatia.sdk.marchcompose.extensions.observeFlowAsUiState

@Composable
@Suppress("LongParameterList", "CyclomaticComplexMethod")
internal fun OauthNotFoundController(
    viewModel: RuntimeViewModel<OauthNotFound.State, OauthNotFound.Action, OauthNotFound.Effect>,
    route: AuthRoute.OauthNotFound,
    remoteConfig: RemoteConfig,
    resourceMapper: ResourceMapper,
    navigationActions: DefaultNavigationActions
) {
    val context = LocalContext.current
    // Remembered so the same channel survives recomposition. It has default capacity, so each send
    // waits until the screen receives the notice.
    val channel = remember { Channel<Notice>() }

    // Remembered with its inputs as keys, so a new handler is made only when one of them changes.
    // Both next-step effects navigate the same way, passing the current route.
    val effectHandler: suspend (OauthNotFound.Effect) -> Unit =
        remember(channel, resourceMapper, navigationActions, route) {
            { effect: OauthNotFound.Effect ->
                when (effect) {
                    is OauthNotFound.Effect.ShowFailure -> channel.noticeError(resourceMapper.map(effect.failure))
                    is OauthNotFound.Effect.ShowNextStep -> navigationActions.navigate(effect.process, route)
                    is OauthNotFound.Effect.ShowNextRegistrationStep -> navigationActions.navigate(effect.process, route)
                }
            }
        }
    viewModel.effects.observe(effectHandler)

    // The throwable is ignored, and every exception shows the same default error text.
    val exceptionNoticeHandler: suspend (Throwable) -> Unit = remember(channel, context) {
        { _: Throwable ->
            channel.send(Notice.alert(context.getString(R.string.auth_default_error)))
        }
    }
    viewModel.exceptions.observe(exceptionNoticeHandler)

    // Content(false, false) is shown until the view model emits its first state.
    val state = viewModel.states.observeFlowAsUiState(
        OauthNotFoundUiState.Content(false, false),
        remember { { it: OauthNotFound.State -> it.mapToUiState() } }
    )

    OauthNotFoundScreen(
        state = state.value,
        channel = channel,
        processError = route.processError as ErrorOauthAccountNotConnected,
        remoteConfig = remoteConfig,
        resourceMapper = resourceMapper,
        backAction = remember(navigationActions) { navigationActions::back },
        onRegister = remember(viewModel, route) {
            { viewModel.handleAction(OauthNotFound.Action.StartRegistration(route.processId)) }
        },
        onLogin = remember(viewModel, route) {
            { viewModel.handleAction(OauthNotFound.Action.StartLogin(route.processId)) }
        }
    )
}
