/*
 * Holds the suspended state of OwnerCollector.emit. On resumption it stores the result, sets the
 * sign bit of label, and calls emit again with itself as the continuation.
 */
package app.screen;

import app.coroutine.OwnerCollector;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class OwnerContinuation extends ContinuationImpl {
    public final OwnerCollector collector;
    public Object result;
    public int label;

    public OwnerContinuation(OwnerCollector collector, Continuation continuation) {
        super(continuation);
        this.collector = collector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
