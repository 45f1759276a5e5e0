/*
 * Keeps startOffset and endOffset of TransferServiceInternal.onTransferStartTransfer2 while it is
 * suspended, plus label and the last resume result.
 */
package app.transfer3;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
public final class WorkerRangeContinuation extends ContinuationImpl {
    public long endOffset;
    public long startOffset;
    public Object result;
    public int label;
    public final TransferServiceInternal worker;

    public WorkerRangeContinuation(TransferServiceInternal worker, Continuation completion) {
        super(completion);
        this.worker = worker;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resume; the static method then continues at label.
        this.label |= Integer.MIN_VALUE;
        return TransferServiceInternal.onTransferStartTransfer2(this.worker, 0L, 0L, this);
    }
}
