/*
 * Suspension state for RpcHandler.commit. It stores the value it was resumed with and a label, and
 * on resumption calls commit again with itself, so commit can pick up from the saved point.
 */
package app.controller;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StreamerSuspendContinuation extends ContinuationImpl {
    public PendingTask result;
    public int savedInt;
    public Object data;
    public int label;
    public final RpcHandler owner;

    public StreamerSuspendContinuation(RpcHandler owner, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.data = $result;
        // the sign bit marks this call as a resumption
        int previousLabel = this.label;
        this.label = previousLabel | Integer.MIN_VALUE;
        // Passes null as the first argument, so commit works from this continuation's saved fields
        // instead.
        return this.owner.commit(null, this);
    }
}
