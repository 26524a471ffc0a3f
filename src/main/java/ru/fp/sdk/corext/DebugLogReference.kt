/*
 * A one-argument function object that forwards each message to the receiver's logIfDebug.
 */
package ru.fp.sdk.corext

class DebugLogReference(
    private val receiver: DebugLogger
) : Function1<String, kotlin.Unit> {
    override fun invoke(message: String) {
        receiver.logIfDebug(message)
    }

}
