/*
 * Collects the MutableStateFlow source through a new WrappedCollector built around the given
 * collector. Variant 0 uses wrapper code 11, and any other value uses 21.
 */
package app.playback.menu;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import app.flow.WrappedCollector;

import kotlinx.coroutines.flow.MutableStateFlow;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

/**
 * Collects the source through a WrappedCollector of the given variant.
 */
public final class MappedFlow implements Flow {
    public final int variant;
    public final MutableStateFlow source;

    public MappedFlow(MutableStateFlow source, int variant) {
        this.variant = variant;
        this.source = source;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        if (variant != 0) {
            WrappedCollector wrappedCollector = new WrappedCollector(collector, 21);
            // The return value of source.collect is dropped, and the caller always receives
            // COROUTINE_SUSPENDED from either branch.
            source.collect(wrappedCollector, continuation);
            return CoroutineSingletons.COROUTINE_SUSPENDED;
        } else {
            WrappedCollector wrappedCollector = new WrappedCollector(collector, 11);
            source.collect(wrappedCollector, continuation);
            return CoroutineSingletons.COROUTINE_SUSPENDED;
        }
    }
}
