/*
 * Wires the OAuth failure view model into Compose. Effects become navigation, and any exception
 * becomes a generic alert notice sent through a remembered channel. States are mapped to UI state
 * for OauthFailureScreen. Exit is sent to the view model as an action, while back calls navigation
 * directly.
 */
package ru.evtatia.sdk.auth.oauth.failure.presentation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import kotlinx.coroutines.channels.Channel
import ru.evtatia.sdk.auth.R
import ru.evtatia.sdk.auth.oauth.failure.OauthFailure
import ru.evtatia.sdk.auth.router.auth.DefaultNavigationActions
import ru.evtatia.sdk.guiCompose.views.notice.Notice
import ru.evtatia.sdk.march.RuntimeViewModel
import ru.evtatia.sdk.marchcompose.extensions.observe
import ru.evtatia.sdk.marchcompose.extensions.observeFlowAsUiState

@Composable
fun OauthFailureController(
    viewModel: RuntimeViewModel<OauthFailure.State, OauthFailure.Action, OauthFailure.Effect>,
    navigationActions: DefaultNavigationActions,
) {
    val context = LocalContext.current
    // Remembered so one channel lasts across recompositions: the exception handler sends into it
    // and the screen is given the same instance.
    val noticeChannel = remember { Channel<Notice>() }

    // Handlers are remembered on what they capture, so observe gets the same lambda until those
    // inputs change. CloseScreen cancels the whole process rather than going back one step.
    viewModel.effects.observe(
        remember(navigationActions) {
            { effect ->
                when (effect) {
                    OauthFailure.Effect.CloseScreen -> navigationActions.cancelProcess()
                }
            }
        }
    )

    // Any failure is reported to the user as a generic alert notice
    viewModel.exceptions.observe(
        remember(noticeChannel, context) {
            {
                noticeChannel.send(
                    Notice.alert(context.getString(R.string.auth_default_error))
                )
            }
        }
    )

    // Content is shown until the first state arrives.
    val currentState by viewModel.states.observeFlowAsUiState(
        OauthFailureUiState.Content,
        remember { { it.mapToUiState() } }
    )

    OauthFailureScreen(
        uiState = currentState,
        noticeChannel = noticeChannel,
        exit = remember(viewModel) { { viewModel.handleAction(OauthFailure.Action.Exit) } },
        back = remember(navigationActions) { navigationActions::back }
    )
}
