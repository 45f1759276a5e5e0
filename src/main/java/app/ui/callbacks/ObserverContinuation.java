/*
 * Continuation that resumes WrappedCollector.emit: invokeSuspend stores the resumed value and
 * calls emit again with null and itself.
 */
package app.ui.callbacks;

import app.flow.WrappedCollector;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ObserverContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final WrappedCollector owner;

    public ObserverContinuation(WrappedCollector owner, Continuation continuati) {
        super(continuati);

        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;

        // The sign bit set in label is the Kotlin state-machine flag that marks a resume rather
        // than a fresh call.
        this.label |= Integer.MIN_VALUE;

        return owner.
                emit(
                        null, this);
    }
}
