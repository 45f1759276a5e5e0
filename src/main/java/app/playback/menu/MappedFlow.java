package app.playback.menu;

import app.flow.WrappedCollector;

import Cd.v0_2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

/**
 * Collects the source through a WrappedCollector of the given variant.
 */
public final class MappedFlow implements Cd.h_2 {
    public final int variant;
    public final v0_2 source;

    public MappedFlow(v0_2 source, int variant) {
        this.variant = variant;
        this.source = source;
    }

    @Override
    public final Object b(Cd.i collector, Continuation continuation) {
        if (variant != 0) {
            WrappedCollector wrappedCollector = new WrappedCollector(collector, 21);
            source.b(wrappedCollector, continuation);
            return CoroutineSingletons.COROUTINE_SUSPENDED;
        } else {
            WrappedCollector wrappedCollector = new WrappedCollector(collector, 11);
            source.b(wrappedCollector, continuation);
            return CoroutineSingletons.COROUTINE_SUSPENDED;
        }
    }
}
