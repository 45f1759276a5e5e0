/*
 * Flow that collects an upstream flow through a WrappedCollector, where the variant picks the
 * collector's mode. Variant 0 uses mode 0, variant 1 uses mode 1, and any other variant uses mode
 * 4. collect hands the downstream collector and continuation straight to the upstream flow. It
 * returns the suspension marker when the upstream suspends, and Unit otherwise.
 */
package app.flow;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.Flow;

import kotlin.Unit;

public final class FlowCollectorAdapter implements Flow {
    public final int variant;
    public final Flow $this_unsafeFlow;

    public FlowCollectorAdapter(Flow sourceFlow, int i10) {
        this.variant = i10;
        this.$this_unsafeFlow = sourceFlow;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        Unit unit = Unit.INSTANCE;
        switch (this.variant) {
            case 0:
                // The downstream collector is wrapped here, so every upstream value passes through
                // WrappedCollector mode 0 before it reaches the downstream collector.
                Object b10 = this.$this_unsafeFlow.collect(new WrappedCollector(collector, 0), continuation);
                // Any result other than the suspension marker is replaced by Unit. For example, an
                // upstream return of Unit or of any other object yields Unit, while
                // COROUTINE_SUSPENDED is passed back unchanged so the caller suspends.
                if (b10 != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    b10 = unit;
                }
                if (b10 != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return unit;
                }
                return b10;
            case 1:
                Object b11 = this.$this_unsafeFlow.collect(new WrappedCollector(collector, 1), continuation);
                if (b11 != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    b11 = unit;
                }
                if (b11 != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return unit;
                }
                return b11;
            default:
                // Every variant other than 0 and 1 lands here, so variant 2 or 7 both wrap with
                // mode 4.
                Object b12 = this.$this_unsafeFlow.collect(new WrappedCollector(collector, 4), continuation);
                if (b12 != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    b12 = unit;
                }
                if (b12 != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return unit;
                }
                return b12;
        }
    }
}
