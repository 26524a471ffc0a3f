// Stand-in for the Yoo payment service's tokenization (its card form turns the user's payment into a one-time payment
// token): not the real SDK. There is no card form and no money here: every tokenization answers "cancelled" (no token),
// unless a test has called answerPaidOnce(token), which makes the next tokenization answer that token.
package yoo

import android.os.Handler
import android.os.Looper

object YooCheckout {
    private var paidToken: String? = null

    /** For tests only: the next tokenization answers paid, with this token. */
    @Synchronized
    fun answerPaidOnce(token: String) {
        paidToken = token
    }

    /** Asks the user to pay amount rubles; the token (null: cancelled) comes back on the main thread. */
    fun tokenize(amount: Long, description: String, result: (token: String?) -> Unit) {
        val token = synchronized(this) { paidToken.also { paidToken = null } }?.takeIf { amount > 0 && description.isNotBlank() }
        Handler(Looper.getMainLooper()).post { result(token) }
    }
}
