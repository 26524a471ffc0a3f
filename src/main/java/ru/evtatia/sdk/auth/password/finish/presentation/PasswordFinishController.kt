/*
 * Connects the password-finish view model to its Compose screen and to activity results. Taps and
 * the back gesture become actions or end the host activity. Effects from the view model either
 * finish the activity with data or restart login. Restarting login either resets in-place
 * navigation or launches a separate auth activity in login mode, and its result comes back as an
 * action. View-model exceptions appear as a generic alert through a notice channel shared with the
 * screen.
 */
package ru.evtatia.sdk.auth.password.finish.presentation

import android.app.Activity
import android.content.Intent
import androidx.activity.compose.BackHandler
import androidx.activity.compose.LocalActivity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import kotlinx.coroutines.channels.Channel
import ru.evtatia.sdk.auth.Config
import ru.evtatia.sdk.auth.R
import ru.evtatia.sdk.auth.EvtaTiaAuth
import ru.evtatia.sdk.auth.password.finish.PasswordFinish
import ru.evtatia.sdk.auth.router.AuthRoute
import ru.evtatia.sdk.auth.router.auth.DefaultNavigationActions
import ru.evtatia.sdk.guiCompose.views.notice.Notice
import ru.evtatia.sdk.march.RuntimeViewModel
import ru.evtatia.sdk.marchcompose.extensions.observe
import ru.evtatia.sdk.marchcompose.extensions.observeFlowAsUiState

@Composable
public fun PasswordFinishController(
    viewModel: RuntimeViewModel<PasswordFinish.State, PasswordFinish.Action, PasswordFinish.Effect>,
    route: AuthRoute.PasswordFinish,
    config: Config,
    navigationActions: DefaultNavigationActions
) {
    val context = LocalContext.current
    val activity = LocalActivity.current
    // Remembered so the screen keeps reading from the same channel across recompositions.
    val noticeChannel = remember { Channel<Notice>() }

    // A successful result without data sends no action, and any other result code cancels login.
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) {
            it.data?.let { data ->
                viewModel.handleAction(PasswordFinish.Action.CloseWithResult(data))
            }
        } else {
            viewModel.handleAction(PasswordFinish.Action.CancelLogin)
        }
    }

    viewModel.effects.observe {
        when (it) {
            is PasswordFinish.Effect.FinishWithResult -> finishProcess(activity, it.data)
            PasswordFinish.Effect.ShowLogin -> {
                // Only this product type resets the current navigation. Others start a new auth
                // flow from a copy of the config with the process type set to login.
                if (config.productType == Config.ProductType.WEBBANKIR) {
                    navigationActions.reset()
                } else {
                    val intent = EvtaTiaAuth.auth(
                        context = context,
                        config = config.copy(processType = Config.ProcessType.LOGIN)
                    )
                    launcher.launch(intent)
                }
            }
        }
    }
    viewModel.exceptions.observe {
        noticeChannel.send(
            Notice.alert(
                message = context.getString(R.string.auth_default_error),
            )
        )
    }
    // The login UI state is shown until the state flow emits.
    val uiState = viewModel.states.observeFlowAsUiState(PasswordFinishUiState.Login) { it.mapToUiState() }.value
    PasswordFinishScreen(
        state = uiState,
        noticeChannel = noticeChannel,
        navigateClose = { finishProcess(activity) },
        navigateNext = { viewModel.handleAction(PasswordFinish.Action.Login) }
    )
    BackHandler { finishProcess(activity) }
    // With a constant key, this runs once per entry into composition, so recomposition does not
    // resend the analytics event.
    LaunchedEffect(null) {
        viewModel.handleAction(
            PasswordFinish.Action.SendAnalyticsForScreen(processType = route.processType)
        )
    }
}

/**
 * Does nothing without an activity. The optional data goes back along with the result.
 */
private fun finishProcess(activity: Activity?, data: Intent? = null) {
    if (activity != null) {
        activity.setResult(100, data)
        activity.finish()
    }
}
