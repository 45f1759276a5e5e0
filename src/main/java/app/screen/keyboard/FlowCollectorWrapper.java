/*
 * Flow that relays an upstream flow through a WrappedCollector wrapped around the downstream
 * collector. The wrapper is built with 8 when kEarly is 0 and with 15 otherwise. collect returns
 * COROUTINE_SUSPENDED unchanged when the upstream collection suspends, and Unit once it finishes
 * without suspending.
 */
package app.screen.keyboard;

import kotlin.coroutines.Continuation;
import app.flow.WrappedCollector;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.Flow;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Unit;

public final class FlowCollectorWrapper implements Flow {
    public final int kEarly;
    public final Flow upstream;

    public FlowCollectorWrapper(Flow upstream, int kEarly) {
        this.kEarly = kEarly;
        this.upstream = upstream;
    }

    @Override
    public final Object collect(FlowCollector messageStr, Continuation continuation) {
        switch (this.kEarly) {
            case 0:
                {
                    WrappedCollector collector = new WrappedCollector(messageStr, 8);
                    Object collect$iv = this.upstream.collect(collector, continuation);
                    // Any non-suspended result, whatever its value, is replaced by Unit.
                    return collect$iv == CoroutineSingletons.COROUTINE_SUSPENDED ? collect$iv : Unit.INSTANCE;
                }
            default:
                {
                    WrappedCollector collector = new WrappedCollector(messageStr, 15);
                    Object collect$iv2 = this.upstream.collect(collector, continuation);
                    return collect$iv2 == CoroutineSingletons.COROUTINE_SUSPENDED ? collect$iv2 : Unit.INSTANCE;
                }
        }
    }
}
