/*
 * Continuation frame for the static FileTransferViewModel.persist. Its name and timestamp slots
 * live across suspension together with label and result. On resumption it stores the result, sets
 * label's sign bit and calls persist again with this frame, returning persist's value unwrapped.
 */
package app.filetransfer;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
public final class PersistContinuation extends ContinuationImpl {
    public String name;
    public long timestamp;
    public int label;
    public Object result;
    public final /* synthetic */ FileTransferViewModel repository;

    public PersistContinuation(FileTransferViewModel fileTransferViewModel, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.repository = fileTransferViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return FileTransferViewModel.persist(this.repository, null, this);
    }
}
