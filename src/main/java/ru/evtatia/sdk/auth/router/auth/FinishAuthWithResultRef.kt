/*
 * Wraps an Activity as a (clientId, userAccount) function that passes both values to the
 * activity's finishAuthWithResult.
 */
package ru.evtatia.sdk.auth.router.auth

import android.app.Activity
import ru.evtatia.sdk.auth.api.account.model.UserAccount

internal class FinishAuthWithResultRef(
    private val activity: Activity
) : (String, UserAccount) -> Unit {
    override fun invoke(clientId: String, userAccount: UserAccount) {
        activity.finishAuthWithResult(clientId, userAccount)
    }
}
