/*
 * Keeps the offset of TransferServiceInternal.onTransferPrepared2 across a suspension, along with
 * label and the resume result passed to invokeSuspend.
 */
package app.transfer3;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
public final class WorkerStepContinuation extends ContinuationImpl {
    public long offset;
    public Object result;
    public int label;
    public final TransferServiceInternal worker;

    public WorkerStepContinuation(TransferServiceInternal worker, Continuation completion) {
        super(completion);
        this.worker = worker;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit signals a resume, so the method picks up at the saved step.
        this.label |= Integer.MIN_VALUE;
        return TransferServiceInternal.onTransferPrepared2(this.worker, 0L, this);
    }
}
