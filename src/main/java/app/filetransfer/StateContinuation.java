/*
 * Continuation frame for SwitchingCoroutine.handleFileTransferEvent. It keeps a TaskEvent slot,
 * label and result across suspension. Each resumption stores the result, sets label's sign bit and
 * re-enters the handler with a null event and this frame, returning its value directly.
 */
package app.filetransfer;

import app.dispatch2.SwitchingCoroutine;
import app.task3.TaskEvent;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
public final class StateContinuation extends ContinuationImpl {
    public TaskEvent flow;
    public final /* synthetic */ SwitchingCoroutine handler2;
    public int label;
    public Object result;

    public StateContinuation(SwitchingCoroutine clientRequestHandler, Continuation continuation) {
        super(continuation);
        this.handler2 = clientRequestHandler;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.handler2.handleFileTransferEvent(null, this);
    }
}
