/*
 * Collects the StateFlow source through a new WrappedCollector built around the downstream
 * collector. The variant picks the wrapper code: 0 gives 13, and any other value, including
 * negatives, gives 16.
 */
package app.playback.menu;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import app.flow.WrappedCollector;

import kotlinx.coroutines.flow.StateFlow;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

/**
 * Collects the source through a WrappedCollector of the given variant.
 */
public final class FlowCollectorMap implements Flow {
    public final int variant;
    public final StateFlow source;

    public FlowCollectorMap(StateFlow source, int id) {
        this.variant = id;
        this.source = source;
    }

    @Override
    public final Object collect(FlowCollector outputCollector, Continuation checkpoint) {
        if (variant != 0) {
            WrappedCollector wrappedCollector = new WrappedCollector(outputCollector, 16);
            // Whatever source.collect returns is discarded, and the caller always receives the
            // COROUTINE_SUSPENDED marker.
            source.collect(wrappedCollector, checkpoint);
            return CoroutineSingletons.COROUTINE_SUSPENDED;
        }
        WrappedCollector wrappedCollector = new WrappedCollector(outputCollector, 13);
        source.collect(wrappedCollector, checkpoint);
        return CoroutineSingletons.COROUTINE_SUSPENDED;
    }
}
