/*
 * Resume state for WrappedCollector.emit, letting a suspended emit continue on the same collector.
 */
package app.network2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.flow.WrappedCollector;

public final class EmitContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final WrappedCollector owner;

    public EmitContinuation(WrappedCollector owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit on label marks the resume, and the lower bits stay as the resume point
        // before emit is re-entered with this continuation.
        this.label |= Integer.MIN_VALUE;
        return owner.emit(null, this);
    }
}
