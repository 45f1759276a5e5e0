package app.playback.menu;

import app.flow.WrappedCollector;

import Cd.d0_2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

/**
 * Collects the source through a WrappedCollector of the given variant.
 */
public final class FlowCollectorMap implements Cd.h_2 {
    public final int variant;
    public final d0_2 source;

    public FlowCollectorMap(d0_2 source, int id) {
        this.variant = id;
        this.source = source;
    }

    @Override
    public final Object b(Cd.i outputCollector, Continuation checkpoint) {
        if (variant != 0) {
            WrappedCollector wrappedCollector = new WrappedCollector(outputCollector, 16);
            source.b(wrappedCollector, checkpoint);
            return CoroutineSingletons.COROUTINE_SUSPENDED;
        }
        WrappedCollector wrappedCollector = new WrappedCollector(outputCollector, 13);
        source.b(wrappedCollector, checkpoint);
        return CoroutineSingletons.COROUTINE_SUSPENDED;
    }
}
