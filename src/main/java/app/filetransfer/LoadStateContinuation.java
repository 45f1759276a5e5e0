/*
 * Continuation frame for TransferRepository.loadState. It keeps the resume point in label and the
 * last result, and on resumption calls loadState again with itself as the continuation. A value
 * loadState returns directly is wrapped in Result, while the suspended marker is passed back
 * unchanged.
 */
package app.filetransfer;

import app.support2.Result;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
public final class LoadStateContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final /* synthetic */ TransferRepository repository;

    public LoadStateContinuation(TransferRepository transferRepository, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.repository = transferRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets label's sign bit and leaves the lower bits unchanged.
        this.label |= Integer.MIN_VALUE;
        Object loadState = this.repository.loadState(null, this);
        return loadState == CoroutineSingletons.COROUTINE_SUSPENDED ? loadState : new Result(loadState);
    }
}
