/*
 * A suspend function object that collects the owner's session event flow into a
 * SessionFlowCollector built on that same owner.
 */
package ru.fp.sdk.corext

import kotlinx.coroutines.CoroutineScope

class FlowCollectLambda(
    private val owner: SessionController
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The cast throws if the lazy value is not a SessionFlowHolder.
        val holder = owner.serviceLazy.value as SessionFlowHolder
        holder.events.collect(SessionFlowCollector(owner))
    }
}
