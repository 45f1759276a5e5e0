/*
 * Continuation frame for ClientRequestRepository.emit, holding the resume point in label and the
 * last result. On resumption it records the result, sets label's sign bit and calls emit again
 * with a null first argument and this frame. emit's value is returned as is, with no Result
 * wrapping.
 */
package app.filetransfer;

import app.coroutine.ClientRequestRepository;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
public final class ReadContinuation extends ContinuationImpl {
    public /* synthetic */ Object result;
    public int label;
    public final /* synthetic */ ClientRequestRepository repository2;

    public ReadContinuation(ClientRequestRepository clientRequestRepository, Continuation continuation) {
        super(continuation);
        this.repository2 = clientRequestRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.repository2.emit(null, this);
    }
}
