/*
 * Holds the suspended state of WrappedCollector.emit. On resumption it stores the result, sets the
 * sign bit of label, and calls emit again with itself as the continuation.
 */
package app.screen;

import app.flow.WrappedCollector;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StateContinuation extends ContinuationImpl {
    public final WrappedCollector collector;
    public Object result;
    public int label;

    public StateContinuation(WrappedCollector wrappedCollector, Continuation continuation) {
        super(continuation);
        this.collector = wrappedCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
