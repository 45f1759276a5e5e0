/*
 * Continuation frame for WrappedCollector.emit that keeps the resume value and the state label,
 * and on resume calls emit again with itself.
 */
package app.ui.settings;

import app.flow.WrappedCollector;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendState extends ContinuationImpl {
    public int label;
    public Object result;
    public final WrappedCollector owner;

    public SuspendState(WrappedCollector wrappedCollector, Continuation continuation) {
        super(continuation);
        this.owner = wrappedCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label, the Kotlin convention that marks this frame as resumed,
        // before re-entering emit with a null value.
        this.label |= Integer.MIN_VALUE;
        return this.owner.emit(null, this);
    }
}
