/*
 * Drives the auxiliary-token issuing screen: it sends actions to the view model, maps its state
 * flow to UI state, and turns its one-off effects into notices or an activity result. On first
 * composition it requests authorization info. The user's choices come back as callbacks from the
 * screen and the access dialog. Every path that ends the flow calls setResult on the hosting
 * activity and then finishes it.
 */
package ru.evtatia.sdk.auth.auxToken.presentation

import android.app.Activity
import android.content.Intent
import androidx.activity.compose.LocalActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import kotlinx.coroutines.channels.Channel
import ru.evtatia.sdk.auth.R
import ru.evtatia.sdk.auth.api.auxAuthorization.model.AuxTokenScope
import ru.evtatia.sdk.auth.auxToken.AuxTokenIssue
import ru.evtatia.sdk.auth.utils.ResourceMapper
import ru.evtatia.sdk.auth.utils.noticeError
import ru.evtatia.sdk.guiCompose.views.dialogs.YmAlertDialog
import ru.evtatia.sdk.guiCompose.views.notice.Notice
import ru.evtatia.sdk.march.RuntimeViewModel
import ru.evtatia.sdk.marchcompose.extensions.observe
import ru.evtatia.sdk.marchcompose.extensions.observeFlowAsUiState

@Composable
fun AuxTokenIssueController(
    viewModel: RuntimeViewModel<AuxTokenIssue.State, AuxTokenIssue.Action, AuxTokenIssue.Effect>,
    accessToken: String,
    scopes: List<AuxTokenScope>,
    authCenterClientId: String,
    resourceMapper: ResourceMapper
) {
    val context = LocalContext.current
    val activity = LocalActivity.current
    // Remembered so the screen and both observers share one channel across recompositions.
    val notifications = remember { Channel<Notice>() }
    // Saveable so an open dialog stays open after the activity is recreated.
    var isShowDialog by rememberSaveable { mutableStateOf(false) }

    observe(viewModel.effects) { effect ->
        when (effect) {
            is AuxTokenIssue.Effect.AuxTokenIssueFailed -> {
                notifications.noticeError(resourceMapper.map(effect.failure))
            }

            is AuxTokenIssue.Effect.AuxTokenIssued -> {
                // If no activity is available, the token is neither returned nor is the screen
                // closed.
                activity?.setResult(Activity.RESULT_OK, Intent().putExtra("auxToken", effect.auxToken))
                activity?.finish()
            }
        }
    }
    // Any exception from the view model shows the same generic alert, whatever its cause.
    observe(viewModel.exceptions) {
        notifications.send(Notice.alert(context.getString(R.string.auth_default_error)))
    }

    // The UI shows Progress until the first state arrives. After that, each state is mapped with
    // the resource mapper.
    val viewState by viewModel.states.observeFlowAsUiState(
        loadingState = AuxTokenIssueUiState.Progress,
        mapFormState = { it.mapToUiState(resourceMapper) }
    )

    // Callbacks are passed by position, so they must stay in the screen's parameter order: cancel,
    // issue token, open dialog, reload info.
    AuxTokenIssueScreen(
        viewState,
        notifications,
        { finishWithCancel(activity = activity) },
        {
            viewModel.handleAction(
                AuxTokenIssue.Action.IssueAuxToken(accessToken, scopes, authCenterClientId)
            )
        },
        { isShowDialog = true },
        { loadAuxAuthorizationInfo(viewModel, accessToken, scopes, authCenterClientId) }
    )

    if (isShowDialog) {
        ShowAccessDialog(
            onCancel = { finishWithCancel(activity = activity) },
            onConfirm = {
                viewModel.handleAction(
                    AuxTokenIssue.Action.IssueAuxToken(accessToken, scopes, authCenterClientId)
                )
            },
            onDismiss = { isShowDialog = false }
        )
    }

    // The Unit key runs the load once when the controller enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        loadAuxAuthorizationInfo(viewModel, accessToken, scopes, authCenterClientId)
    }
}

/**
 * The canceled result carries no Intent data.
 */
private fun finishWithCancel(activity: Activity?) {
    activity?.run {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }
}

private fun loadAuxAuthorizationInfo(
    model: RuntimeViewModel<AuxTokenIssue.State, AuxTokenIssue.Action, AuxTokenIssue.Effect>,
    accessToken: String,
    scopes: List<AuxTokenScope>,
    authCenterClientId: String
) {
    model.handleAction(
        AuxTokenIssue.Action.LoadAuxAuthorizationInfo(
            accessToken = accessToken,
            scopes = scopes,
            authCenterClientId = authCenterClientId
        )
    )
}

/**
 * The primary button, labelled with the negative-action text, only hides the dialog. The secondary
 * button issues the token but leaves the dialog shown. Dismissing it by back or an outside tap
 * cancels the whole activity.
 */
@Composable
private fun ShowAccessDialog(
    onCancel: () -> Unit,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit
) {
    val title = stringResource(R.string.auth_allow_access_dialog_title)
    val description = stringResource(R.string.auth_allow_access_dialog_message)
    val primaryLabel = stringResource(R.string.auth_allow_access_dialog_negative_action)
    val secondaryLabel = stringResource(R.string.auth_allow_access_dialog_positive_action)
    YmAlertDialog(
        title = title,
        description = description,
        primaryLabel = primaryLabel,
        secondaryLabel = secondaryLabel,
        cancelable = true,
        onPrimaryClicked = onDismiss,
        onSecondaryClicked = onConfirm,
        onDismissRequest = onCancel
    )
}
