/*
 * Activity that runs a sign-in hand-off through openSbol by way of a RuntimeViewModel. Lifecycle
 * callbacks, toolbar clicks and dialog buttons become Actions; the view model answers with States,
 * which the activity renders, and Effects, which it carries out. On the first resume it either
 * requests Open at once or shows a confirmation dialog, depending on a stored preference. Later
 * resumes and new intents either pass a returned deeplink on or move the flow to waiting. The
 * resumedOnce flag is kept in the saved instance state, so a recreated activity does not restart
 * the flow.
 */
package ru.evtatia.sdk.auth.openSbol

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.MenuItem
import android.view.WindowManager
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import ru.evtatia.sdk.auth.R
import ru.evtatia.sdk.auth.account.socialAccount.model.SberOauthCodeParameters
import ru.evtatia.sdk.auth.openSbol.OpenSbol.Action
import ru.evtatia.sdk.auth.openSbol.OpenSbol.Effect
import ru.evtatia.sdk.auth.openSbol.OpenSbol.State
import ru.evtatia.sdk.auth.openSbol.prefs.OpenSbolPrefsImpl
import ru.evtatia.sdk.auth.ui.AlertDialog
import ru.evtatia.sdk.auth.ui.EmptyStateLargeView
import ru.evtatia.sdk.auth.ui.TopBarDefault
import ru.evtatia.sdk.auth.utils.openSbol
import ru.evtatia.sdk.gui.dialog.YmAlertDialog
import ru.evtatia.sdk.gui.widget.StateFlipViewGroup
import ru.evtatia.sdk.march.RuntimeViewModel
import ru.evtatia.sdk.march.observe

internal class OpenSbolActivity : AppCompatActivity() {

    /**
     * True once the first onResume has sent its opening action; because it is saved and restored,
     * recreating the activity does not send Open or ShowDialog again.
     */
    private var resumedOnce = false
    private val factory: ViewModelProvider.Factory by lazy { OpenSbolViewModelFactory() }
    /**
     * The viewModels delegate keeps the same RuntimeViewModel across configuration changes, and
     * the factory is only built when first needed.
     */
    private val viewModelLazy by viewModels<RuntimeViewModel<State, Action, Effect>> { factory }
    /**
     * Views are looked up on first use, which must come after setContentView; findViewById can
     * return null, so every use below goes through a safe call.
     */
    private val stateFlipperLazy = lazy { findViewById<StateFlipViewGroup>(R.id.stateFlipper) }
    private val waitingViewLazy = lazy { findViewById<EmptyStateLargeView>(R.id.waiting) }
    private val topBarLazy = lazy { findViewById<TopBarDefault>(R.id.top_bar) }
    private val prefsLazy = lazy { OpenSbolPrefsImpl.getOpenSbolPrefs(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no saved bundle the flag starts false, so a fresh launch takes the first-resume
        // branch.
        resumedOnce = savedInstanceState?.getBoolean(RESUMED_ONCE_KEY) ?: false
        setContentView(R.layout.activity_open_sbol)
        // States go to showState and Effects go to showEffect; the last lambda is left empty.
        viewModel.observe(this, ::showState, ::showEffect) {}
        // Making the top bar's toolbar the action bar lets its up arrow reach
        // onOptionsItemSelected as android.R.id.home.
        setSupportActionBar(topBarLazy.value?.toolbar)
        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
            title = ""
        }
        waitingViewLazy.value?.setActionListener(EmptyStateActionListener(this))
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(RESUMED_ONCE_KEY, resumedOnce)
    }

    override fun onResume() {
        super.onResume()
        if (resumedOnce) {
            // returning from the bank app: wait for the deeplink unless one has already arrived
            Handler(Looper.getMainLooper()).postDelayed({
                // This reads the activity's current intent; onNewIntent below reports its own
                // deeplink directly and does not replace this intent.
                if (intent?.data == null) {
                    viewModel.handleAction(Action.WaitForDeeplink)
                }
            }, 300)
        } else {
            // With shouldSkipDialog set, Open is requested straight away; otherwise the
            // confirmation dialog comes first.
            if (prefsLazy.value.shouldSkipDialog) {
                viewModel.handleAction(Action.Open)
            } else {
                viewModel.handleAction(Action.ShowDialog)
            }
            // Setting this after the dispatch sends every later resume, such as coming back from
            // the opened app, down the waiting branch.
            resumedOnce = true
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // A new intent that carries data is treated as the returned deeplink; one without data
        // only moves the flow to waiting.
        val deeplink = intent?.data
        if (deeplink != null) {
            viewModel.handleAction(Action.DeeplinkReceived(deeplink))
        } else {
            viewModel.handleAction(Action.WaitForDeeplink)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The up arrow sends Cancel rather than navigating, and the view model decides the
            // resulting effect.
            android.R.id.home -> {
                viewModel.handleAction(Action.Cancel)
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * The dialog state dims the window to 0.6 and shows the empty view; Empty shows the empty view
     * undimmed; Waiting shows the content undimmed.
     */
    private fun showState(state: State) {
        when (state) {
            is State.OpenSbolDialog -> {
                setWindowDimmed(true)
                showContentState(false)
                // A new dialog is created every time this state is rendered.
                showOpenSberDialog()
            }
            is State.Empty -> {
                setWindowDimmed(false)
                showContentState(false)
            }
            is State.Waiting -> {
                setWindowDimmed(false)
                showContentState(true)
            }
        }
    }

    private fun showEffect(effect: Effect) {
        when (effect) {
            is Effect.Finish -> finish()
            is Effect.FinishWithData -> {
                // Returns the received Uri to the caller with RESULT_OK; plain Finish sets no
                // result, so the caller gets the default.
                setResult(RESULT_OK, Intent().apply { data = effect.data })
                finish()
            }
            is Effect.Open -> {
                val sberReturnUrl = intent.getStringExtra(SBER_RETURN_URL_KEY)
                val parameters = intent.getParcelableExtra<SberOauthCodeParameters>(SBER_PARAMS_KEY)
                // Both extras are required; if either is missing, the flow is cancelled instead of
                // opened.
                if (sberReturnUrl != null && parameters != null) {
                    openSbol(this, parameters, sberReturnUrl)
                } else {
                    viewModel.handleAction(Action.Cancel)
                }
            }
        }
    }

    private fun showOpenSberDialog() {
        // Falls back to the library title when createIntent was given a null sberDialogText.
        val content = YmAlertDialog.DialogContent(
            intent.getStringExtra(SBER_TEXT_KEY) ?: getString(R.string.auth_loading_sber_dialog_title),
            actionPositive = getString(R.string.auth_loading_sber_dialog_ok),
            actionNegative = getString(R.string.auth_loading_sber_dialog_cancel)
        )
        AlertDialog.create(supportFragmentManager, content).apply {
            // The buttons send Open and Cancel, the same actions used by the first-resume branch
            // and the up arrow.
            attachListener(object : YmAlertDialog.DialogListener {
                override fun onPositiveClick() {
                    viewModel.handleAction(Action.Open)
                }

                override fun onNegativeClick() {
                    viewModel.handleAction(Action.Cancel)
                }
            })
            show(supportFragmentManager)
        }
    }

    private fun showContentState(isVisible: Boolean) {
        if (isVisible) {
            // True shows the flipper's content and false shows its empty view; if the flipper is
            // missing, nothing happens.
            stateFlipperLazy.value?.showContent()
        } else {
            stateFlipperLazy.value?.showEmpty()
        }
    }

    private fun setWindowDimmed(isEnabled: Boolean) {
        // Copies the current attributes, changes only dimAmount (0.6 when dimmed, 0 otherwise) and
        // assigns them back so the window picks up the change.
        window.attributes = WindowManager.LayoutParams().apply {
            copyFrom(window.attributes)
            dimAmount = if (isEnabled) 0.6f else 0f
        }
    }

    /**
     * Another name for viewModelLazy; the first read creates the view model through the factory.
     */
    private val viewModel: RuntimeViewModel<State, Action, Effect>
        get() = viewModelLazy

    companion object {

        /**
         * Keys for the launch extras read in showEffect and showOpenSberDialog; RESUMED_ONCE_KEY
         * is used only in the saved-instance bundle.
         */
        private const val SBER_RETURN_URL_KEY = "ru.evtatia.sdk.auth.openSbol.sberReturnUrl"
        private const val SBER_PARAMS_KEY = "ru.evtatia.sdk.auth.openSbol.sberOauthCodeParameters"
        private const val SBER_TEXT_KEY = "ru.evtatia.sdk.auth.openSbol.sberOauthDialogText"
        private const val RESUMED_ONCE_KEY = "ru.evtatia.sdk.auth.openSbol.resumedOnce"

        /**
         * Builds an intent with the extras this activity reads: the Open effect needs parameters
         * and sberReturnUrl, and a null sberDialogText leaves the dialog on its default title.
         */
        fun createIntent(context: Context,
                         parameters: SberOauthCodeParameters,
                         sberReturnUrl: String,
                         sberDialogText: String?): Intent {
            return Intent(context, OpenSbolActivity::class.java).apply {
                putExtra(SBER_RETURN_URL_KEY, sberReturnUrl)
                putExtra(SBER_PARAMS_KEY, parameters)
                putExtra(SBER_TEXT_KEY, sberDialogText)
            }
        }
    }
}
