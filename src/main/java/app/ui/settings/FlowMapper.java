/*
 * Flow that wraps each downstream collector in a WrappedCollector and then collects the upstream
 * flow into it. index picks the second constructor argument of that WrappedCollector: 0 passes 9,
 * 1 passes 10, and any other index passes 12. The caller's continuation is handed straight to the
 * upstream collect.
 */
package app.ui.settings;

import app.flow.WrappedCollector;
import kotlin.Unit;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class FlowMapper implements Flow {
    public final Flow upstream;
    public final int index;

    public FlowMapper(Flow flowCountWrapper, int i) {
        this.index = i;
        this.upstream = flowCountWrapper;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        Object unit;
        // index is fixed at construction, so every collect on one FlowMapper uses the same
        // wrapping.
        switch (this.index) {
            case 0:
                WrappedCollector wrappedCollector = new WrappedCollector(collector, 9);
                Object b = this.upstream.collect(wrappedCollector, continuation);
                // COROUTINE_SUSPENDED is returned unchanged so the caller suspends; any other
                // upstream result is replaced with Unit.
                unit = b != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : b;
                break;
            case 1:
                WrappedCollector wrappedCollector2 = new WrappedCollector(collector, 10);
                Object b2 = this.upstream.collect(wrappedCollector2, continuation);
                unit = b2 != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : b2;
                break;
            // Reached for every index other than 0 or 1, including negative ones.
            default:
                WrappedCollector wrappedCollector3 = new WrappedCollector(collector, 12);
                Object b3 = this.upstream.collect(wrappedCollector3, continuation);
                unit = b3 != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : b3;
                break;
        }
        return unit;
    }
}
