/*
 * Connects the QR auth failure screen to its RuntimeViewModel. Effects finish the hosting activity
 * with a result code. Any exception becomes an alert notice passed to the screen through a
 * channel. States are mapped to a Content UI state that always takes its failure from the route,
 * and the close button, retry button and system back are sent to the view model as actions.
 */
package ru.evtatia.sdk.auth.qrAuth.failure.presentation

import android.app.Activity
import androidx.activity.compose.BackHandler
import androidx.activity.compose.LocalActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import kotlinx.coroutines.channels.Channel
import ru.evtatia.sdk.auth.R
import ru.evtatia.sdk.auth.qrAuth.failure.QrAuthFailureContract
import ru.evtatia.sdk.auth.qrAuth.navigation.QrAuthRoute
import ru.evtatia.sdk.guiCompose.views.notice.Notice
import ru.evtatia.sdk.march.RuntimeViewModel
import ru.evtatia.sdk.marchcompose.extensions.observe
import ru.evtatia.sdk.marchcompose.extensions.observeFlowAsUiState

@Composable
internal fun QrAuthFailureController(
    viewModel: RuntimeViewModel<QrAuthFailureContract.State, QrAuthFailureContract.Action, QrAuthFailureContract.Effect>,
    route: QrAuthRoute.AuthFailure,
) {
    val context = LocalContext.current
    val result = LocalActivity.current

    val notices = remember { Channel<Notice>() }
    // The collector is rebuilt only when the activity changes; if there is no activity, run is
    // skipped and the effect is dropped.
    val effectCollector = remember<suspend (QrAuthFailureContract.Effect) -> Unit>(result) {
        { effect ->
            when (effect) {
                QrAuthFailureContract.Effect.CloseScreen -> result?.run {
                    setResult(Activity.RESULT_CANCELED)
                    finish()
                }
                QrAuthFailureContract.Effect.ShowScanScreen -> result?.run {
                    // result code 200 tells the caller to open the scanner again
                    setResult(200)
                    finish()
                }
            }
        }
    }
    observe(viewModel.effects, effectCollector)

    // Every exception, whatever its type, shows the same default error text, and send suspends
    // until the screen takes the notice because Channel() has no buffer.
    val errorCollector = remember<suspend (Throwable) -> Unit>(notices, context) {
        { _ ->
            notices.send(Notice.alert(context.getString(R.string.auth_default_error)))
        }
    }
    observe(viewModel.exceptions, errorCollector)

    // The initial value lets the screen draw before any state arrives.
    val state = viewModel.states.observeFlowAsUiState(
        initial = QrAuthFailureUiState.Content(route.failure),
        transform = { currentState -> currentState.mapToUiState(failure = route.failure) }
    ).value as QrAuthFailureUiState.Content

    QrAuthFailureScreen(
        state = state,
        notices = notices,
        onClose = { viewModel.handleAction(QrAuthFailureContract.Action.Close) },
        onRetry = remember(viewModel) {
            { viewModel.handleAction(QrAuthFailureContract.Action.RetryScan) }
        }
    )

    // System back sends the same Close action as the close button, so it also finishes with
    // RESULT_CANCELED.
    BackHandler {
        viewModel.handleAction(QrAuthFailureContract.Action.Close)
    }
}
