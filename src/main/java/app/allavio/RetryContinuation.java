/*
 * Continuation for WrappedCollector.emit. On resume it stores the result and sets the top bit of
 * label, then calls emit again with a null value and this continuation.
 */
package app.allavio;

import app.flow.WrappedCollector;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RetryContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final WrappedCollector this$0;

    public RetryContinuation(WrappedCollector wrappedCollector, Continuation continuation) {
        super(continuation);
        this.this$0 = wrappedCollector;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.emit(null, this);
    }
}
