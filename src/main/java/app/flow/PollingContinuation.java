/*
 * Continuation used when WrappedCollector.emit suspends. On resume it stores the value in result,
 * sets the sign bit of label and calls emit again with a null value and itself.
 */
package app.flow;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PollingContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final WrappedCollector this$0;

    public PollingContinuation(WrappedCollector wrappedCollector, Continuation continuation) {
        super(continuation);
        this.this$0 = wrappedCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Only the top bit changes, so label 1 becomes 0x80000001 and its lower bits stay as they
        // were.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.emit(null, this);
    }
}
