/*
 * Builds the view model for the OAuth failure feature: whatever class is requested, it returns one
 * RuntimeViewModel tagged with FEATURE_NAME. It starts in the Content state, and
 * OauthFailureBusinessLogic handles it, given showEffect and source.
 */
package ru.evtatia.sdk.auth.oauth.failure.impl

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import ru.evtatia.sdk.auth.oauth.failure.OauthFailure
import ru.evtatia.sdk.march.Out
import ru.evtatia.sdk.march.RuntimeViewModel
import ru.evtatia.sdk.march.input

class OauthFailureViewModelFactory : ViewModelProvider.Factory {

    /**
     * The cast is unchecked because a RuntimeViewModel is returned whatever modelClass names.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        RuntimeViewModel<OauthFailure.State, OauthFailure.Action, OauthFailure.Effect>(
            FEATURE_NAME,
            {
                Out(OauthFailure.State.Content) { input { showState(state) } }
            },
            {
                OauthFailureBusinessLogic(
                    showEffect,
                    source,
                )
            }
        ) as T

    companion object {

        const val FEATURE_NAME = "OauthFailure"
    }
}
