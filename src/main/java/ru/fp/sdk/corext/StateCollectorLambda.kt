/*
 * A suspend function object that collects the owner's state flow into a CellStateCollector built
 * on that owner.
 */
package ru.fp.sdk.corext

import kotlinx.coroutines.CoroutineScope

class StateCollectorLambda(
    private val owner: FlowSource
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The cast throws if the owner's holder is not a StateFlowHolder.
        val holder = owner.holder as StateFlowHolder
        holder.stateFlow.collect(CellStateCollector(owner))
    }
}
