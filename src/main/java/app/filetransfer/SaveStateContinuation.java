/*
 * Continuation frame for TransferRepository.saveState, built like LoadStateContinuation. Each
 * resumption stores the incoming result, sets the sign bit of label and calls saveState again with
 * this frame. A direct return value is wrapped in Result, and the suspended marker passes through
 * untouched.
 */
package app.filetransfer;

import app.support2.Result;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
public final class SaveStateContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final /* synthetic */ TransferRepository repository;

    public SaveStateContinuation(TransferRepository transferRepository, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.repository = transferRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Only the sign bit is added; the lower bits of label stay as they were.
        this.label |= Integer.MIN_VALUE;
        Object saveState = this.repository.saveState(null, this);
        return saveState == CoroutineSingletons.COROUTINE_SUSPENDED ? saveState : new Result(saveState);
    }
}
