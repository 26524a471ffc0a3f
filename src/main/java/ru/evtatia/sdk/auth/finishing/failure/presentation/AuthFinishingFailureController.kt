/*
 * Wires the auth-finishing failure screen to its view model. User taps become actions, and effects
 * coming back either open the support bottom sheet, pass the support phone or email to context
 * helpers, or finish through the navigation actions. A shared notice channel carries alerts from
 * those helpers and from view model exceptions to the screen. The failure text is merged into each
 * mapped UI state.
 */
package ru.evtatia.sdk.auth.finishing.failure.presentation

import android.app.Activity
import androidx.activity.compose.LocalActivity
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.LocalContext
import kotlinx.coroutines.channels.Channel
import ru.evtatia.sdk.auth.AuthEntryActivity
import ru.evtatia.sdk.auth.R
import ru.evtatia.sdk.auth.finishing.failure.AuthFinishingFailure.Action
import ru.evtatia.sdk.auth.finishing.failure.AuthFinishingFailure.Effect
import ru.evtatia.sdk.auth.finishing.failure.AuthFinishingFailure.State
import ru.evtatia.sdk.auth.finishing.failure.presentation.bottomSheet.SupportBottomSheet
import ru.evtatia.sdk.auth.router.auth.DefaultNavigationActions
import ru.evtatia.sdk.auth.utils.callPhone
import ru.evtatia.sdk.auth.utils.sendEmail
import ru.evtatia.sdk.guiCompose.theme.bottomSheets.dismiss
import ru.evtatia.sdk.guiCompose.views.notice.Notice
import ru.evtatia.sdk.march.RuntimeViewModel
import ru.evtatia.sdk.marchcompose.extensions.observe
import ru.evtatia.sdk.marchcompose.extensions.observeFlowAsUiState

@Composable
internal fun AuthFinishingFailureController(
    viewModel: RuntimeViewModel<State, Action, Effect>,
    supportPhone: String,
    supportEmail: String,
    failure: String,
    navigationActions: DefaultNavigationActions
) {
    val context = LocalContext.current
    val activity = LocalActivity.current
    // Remembered so the same channel survives recomposition; the phone and email helpers, the
    // exception observer and the screen all share it.
    val notice: Channel<Notice> = remember { Channel() }
    val sheetState = rememberModalBottomSheetState()
    val scope = rememberCoroutineScope()
    // Local flag for the support sheet; it is set only by the ShowContactsDialog effect and
    // cleared only after the sheet's dismiss completes.
    val showDialog = remember { mutableStateOf(false) }

    viewModel.effects.observe { effect ->
        when (effect) {
            is Effect.ShowContactsDialog -> showDialog.value = true
            is Effect.CallPhone -> context.callPhone(supportPhone, notice)
            is Effect.SendEmail -> context.sendEmail(supportEmail, notice = notice)
            is Effect.Finish -> activity.finish(navigationActions)
        }
    }
    // Every view model exception shows the same generic alert text rather than the exception's own
    // message.
    viewModel.exceptions.observe {
        val text = context.getString(R.string.auth_default_error)
        notice.send(Notice.alert(text))
    }

    // Until the view model emits its first state the screen renders Init; later states go through
    // mapToUiState together with the failure text.
    val state by viewModel.states.observeFlowAsUiState(
        AuthFinishingFailureUiState.Init
    ) { mapToUiState(it, failure) }

    AuthFinishingFailureScreen(
        state = state,
        notice = notice,
        onOpenToContacts = { viewModel.handleAction(Action.OpenContacts) },
        onConfirm = { viewModel.handleAction(Action.Confirm) },
        onFinishClick = { activity.finish(navigationActions) }
    )
    if (showDialog.value) {
        SupportBottomSheet(
            supportPhone = supportPhone,
            state = sheetState,
            onSendEmail = { viewModel.handleAction(Action.OpenEmail) },
            onCallPhone = { viewModel.handleAction(Action.OpenPhone) },
            onDismiss = {
                sheetState.dismiss(scope) { showDialog.value = false }
            }
        )
    }
}

// Cancels the whole process when hosted by AuthEntryActivity, otherwise resets navigation.
private fun Activity?.finish(navigationActions: DefaultNavigationActions) {
    // A null activity is not an AuthEntryActivity, so it falls through to reset.
    if (this is AuthEntryActivity)
        navigationActions.cancelProcess()
    else
        navigationActions.reset()
}
