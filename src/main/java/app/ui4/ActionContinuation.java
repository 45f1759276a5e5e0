/*
 * Keeps the state of a suspended WrappedCollector.emit call. invokeSuspend records the resumed
 * result in L$0, sets the top bit of label, and calls emit again with a null value and this
 * object.
 */
package app.ui4;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.flow.WrappedCollector;

public final class ActionContinuation extends ContinuationImpl {
    public Object L$0;
    public int label;
    public final WrappedCollector this$0;

    public ActionContinuation(WrappedCollector collector, Continuation continuation) {
        super(continuation);
        this.this$0 = collector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.L$0 = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.emit(null, this);
    }
}
