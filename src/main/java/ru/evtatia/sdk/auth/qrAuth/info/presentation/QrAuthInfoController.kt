/*
 * Drives the QR authorization info screen from a RuntimeViewModel by observing its effects,
 * exceptions and states, rendering QrAuthInfoScreen, and sending taps and back presses to it as
 * actions. When it first enters composition it requests LoadInfo for route.processId. Close and
 * failure effects schedule the background decline worker before leaving the screen, while success
 * only calls showSuccessScreen.
 */
package ru.evtatia.sdk.auth.qrAuth.info.presentation

import android.app.Activity
import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.activity.compose.LocalActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import kotlinx.coroutines.channels.Channel
import ru.evtatia.sdk.auth.Config
import ru.evtatia.sdk.auth.R
import ru.evtatia.sdk.auth.api.model.Failure
import ru.evtatia.sdk.auth.qrAuth.QrAuthDeclineWorker
import ru.evtatia.sdk.auth.qrAuth.info.QrAuthInfo
import ru.evtatia.sdk.auth.qrAuth.navigation.QrAuthRoute
import ru.evtatia.sdk.auth.utils.ResourceMapper
import ru.evtatia.sdk.guiCompose.views.notice.Notice
import ru.evtatia.sdk.march.RuntimeViewModel
import ru.evtatia.sdk.marchcompose.extensions.observe
import ru.evtatia.sdk.marchcompose.extensions.observeFlowAsUiState

@Composable
internal fun QrAuthInfoController(
    viewModel: RuntimeViewModel<QrAuthInfo.State, QrAuthInfo.Action, QrAuthInfo.Effect>,
    route: QrAuthRoute.AuthInfo,
    config: Config,
    resourceMapper: ResourceMapper,
    showFailureScreen: (Failure) -> Unit,
    showSuccessScreen: () -> Unit
) {
    val context = LocalContext.current
    val activity = LocalActivity.current

    // Both CloseScreen and ShowFailureScreen enqueue the worker before leaving, so the job is
    // handed to WorkManager even though this screen is about to go away. ShowSuccessScreen
    // schedules nothing.
    viewModel.effects.observe { effect ->
        when (effect) {
            is QrAuthInfo.Effect.CloseScreen -> {
                enqueueDeclineWorker(route = route, config = config, context = context)
                // LocalActivity can be null; in that case only the worker is scheduled and nothing
                // is finished.
                activity?.apply {
                    setResult(Activity.RESULT_CANCELED)
                    finish()
                }
            }
            is QrAuthInfo.Effect.ShowFailureScreen -> {
                enqueueDeclineWorker(route = route, config = config, context = context)
                showFailureScreen(effect.failure)
            }
            is QrAuthInfo.Effect.ShowSuccessScreen -> {
                showSuccessScreen()
            }
        }
    }

    // remember keeps a single channel across recompositions, so alerts sent from the exception
    // observer reach the channel the screen keeps reading.
    val noticeChannel = remember {
        Channel<Notice>()
    }
    // The error itself is ignored, and every exception becomes the same generic alert text.
    viewModel.exceptions.observe { error ->
        noticeChannel.send(
            Notice.alert(context.getString(R.string.auth_default_error))
        )
    }

    // Progress is shown until the first state arrives. Each later State is converted through
    // mapToUiState with resourceMapper.
    val uiState: QrAuthInfoUiState = viewModel.states.observeFlowAsUiState(QrAuthInfoUiState.Progress) {
        mapToUiState(state = it, resourceMapper = resourceMapper)
    }.value
    QrAuthInfoScreen(
        uiState = uiState,
        noticeChannel = noticeChannel,
        qrAuthConfig = config.qrAuthConfig,
        onClose = { viewModel.handleAction(QrAuthInfo.Action.Close) },
        onAccept = {
            viewModel.handleAction(QrAuthInfo.Action.Accept(route.processId))
        },
        onDeny = { viewModel.handleAction(QrAuthInfo.Action.Deny) },
        onLoadData = { viewModel.handleAction(QrAuthInfo.Action.LoadInfo(route.processId)) }
    )
    // A back press sends the same Close action as the close button instead of leaving the screen
    // directly.
    BackHandler(
        onBack = { viewModel.handleAction(QrAuthInfo.Action.Close) }
    )
    // Because it is keyed on Unit, this runs once per entry into composition, not on
    // recomposition. onLoadData lets the screen request the same load again.
    LaunchedEffect(Unit) {
        viewModel.handleAction(QrAuthInfo.Action.LoadInfo(route.processId))
    }
}

// Schedules a background job that declines the pending QR authorization.
private fun enqueueDeclineWorker(
    route: QrAuthRoute.AuthInfo,
    config: Config,
    context: Context
) {
    // The worker receives only these pairs. The access token is passed as logoutToken and apiHost
    // as logoutBaseURL.
    val data = workDataOf(
        "processId" to route.processId,
        "applicationUserAgent" to config.applicationUserAgent,
        "logoutToken" to config.accessToken,
        "logoutBaseURL" to config.apiHost,
        "isDebugMode" to config.isDebugMode
    )

    // No constraints are set on this one-time request, so WorkManager may start it right after it
    // is enqueued.
    val request = OneTimeWorkRequestBuilder<QrAuthDeclineWorker>()
        .setInputData(data)
        .build()

    // Each call adds a separate request, so repeated close or failure effects enqueue repeated
    // jobs.
    WorkManager.getInstance(context).enqueue(request)
}
