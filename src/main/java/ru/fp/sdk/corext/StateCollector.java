/*
 * Adapts a FlowSource into a FlowCollector of Unit. Each emitted Unit triggers FlowSource.collect
 * on the stored source, and the collector passes on a coroutine suspension when collect suspends.
 */
package ru.fp.sdk.corext;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.FlowCollector;

public final class StateCollector implements FlowCollector<Unit> {
	public final FlowSource source;

	public StateCollector(FlowSource source) {
		this.source = source;
	}

	@Override
	public final Object emit(Unit value, Continuation<? super Unit> continuation) {
		Object collect = FlowSource.collect(this.source, continuation);
		// Returns the suspension marker when collect suspended, otherwise Unit. collect's own
		// result is discarded.
		return collect == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? collect : Unit.INSTANCE;
	}
}
