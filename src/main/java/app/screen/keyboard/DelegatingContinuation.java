/*
 * Continuation that, on resumption, stores the result, sets the sign bit of labelState and
 * re-enters delegate.emit with a null value and itself as the continuation, so emit can read the
 * saved state back.
 */
package app.screen.keyboard;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.flow.WrappedCollector;

public final class DelegatingContinuation extends ContinuationImpl {
    public Object result;
    public int labelState;
    public final WrappedCollector delegate;

    public DelegatingContinuation(WrappedCollector cVar, Continuation continuation) {
        super(continuation);
        this.delegate = cVar;
    }

    @Override
    public final Object invokeSuspend(Object _result) {
        this.result = _result;
        this.labelState |= Integer.MIN_VALUE;
        return this.delegate.emit((Object) null, (Continuation) this);
    }
}
