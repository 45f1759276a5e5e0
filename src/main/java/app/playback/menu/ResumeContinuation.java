/*
 * Continuation that calls WrappedCollector.emit again after a suspension resumes. invokeSuspend
 * stores the resumed result, then calls emit with a null value and itself.
 */
package app.playback.menu;

import app.flow.WrappedCollector;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Continuation of a suspended emit on a WrappedCollector.
 */
public final class ResumeContinuation extends ContinuationImpl {
    public Object inputBuffer;
    public int bufferWritePos;
    public final WrappedCollector collector;

    public ResumeContinuation(WrappedCollector wrappedCollector, Continuation continuation) {
        super(continuation);
        this.collector = wrappedCollector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.inputBuffer = result;
        // OR with the sign bit keeps the lower bits, so 2 becomes 0x80000002.
        this.bufferWritePos |= Integer.MIN_VALUE;
        return collector.emit(null, this);
    }
}
