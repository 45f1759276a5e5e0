/*
 * Saves the state of TransferServiceInternal.updateTaskStatus while it is suspended: the timestamp
 * argument, the task and entry being updated, and the remote entities it works with.
 */
package app.transfer3;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import remote.RemoteEntity;
import app.serial.TransferTask;
import storage.StorageEntry;

public final class StreamCopyContinuation extends ContinuationImpl {
    public long timestamp;
    public Object result;
    public TransferEntry transferEntry;
    public RemoteEntity remoteEntity;
    public TransferTask transferTask;
    public int label;
    public RemoteEntity nextRemoteEntity;
    public StorageEntry entry;
    public final TransferServiceInternal worker;

    public StreamCopyContinuation(TransferServiceInternal worker, ContinuationImpl completion) {
        super(completion);
        this.worker = worker;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resume, so updateTaskStatus continues from label instead of
        // starting over.
        this.label |= Integer.MIN_VALUE;
        return this.worker.updateTaskStatus(null, null, 0L, null, this);
    }
}
