/*
 * Builds the view model for the screen shown when an OAuth account is not found. It starts in the
 * Content state, publishes that state once, and hands the state and effect callbacks, together
 * with the interactor and process type, to OauthNotFoundBusinessLogic.
 */
package ru.evtatia.sdk.auth.oauth.notFound.impl

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import ru.evtatia.sdk.auth.Config
import ru.evtatia.sdk.auth.oauth.notFound.OauthNotFound
import ru.evtatia.sdk.march.Out
import ru.evtatia.sdk.march.RuntimeViewModel
import ru.evtatia.sdk.march.input

internal class OauthNotFoundViewModelFactory(
    private val interactor: OauthNotFoundInteractor,
    private val processType: Config.ProcessType
) : ViewModelProvider.Factory {

    companion object {
        const val FEATURE_NAME = "OauthNotFound"
    }

    /**
     * modelClass is never checked, so the same view model is returned for any requested class and
     * the cast to T is unchecked.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return RuntimeViewModel<OauthNotFound.State, OauthNotFound.Action, OauthNotFound.Effect>(
            FEATURE_NAME,
            { Out(OauthNotFound.State.Content) { input { showState(state) } } },
            {
                // showState, showEffect and source come from the runtime's scope, so the logic
                // talks to the UI only through them.
                OauthNotFoundBusinessLogic(showState, showEffect, source, interactor, processType)
            }
        ) as T
    }
}
