/*
 * Holds the suspended state of WrappedCollector.emit so that call can go on after it suspends.
 */
package app.ui.callbacks;

import app.flow.WrappedCollector;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
public final class ContinuationState extends ContinuationImpl {
    public Object result;
    public int label;
    public final WrappedCollector this$0;

    public ContinuationState(WrappedCollector wrappedCollector, Continuation continuation) {
        super(continuation);
        this.this$0 = wrappedCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit of label marks this call as a resume before emit is entered again
        // with this object as its continuation.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.emit(null, this);
    }
}
