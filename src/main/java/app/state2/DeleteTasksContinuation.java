/*
 * Continuation state for TransferService.deleteTasks. On resume it stores the incoming value and
 * label, then calls deleteTasks again with null and itself.
 */
package app.state2;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class DeleteTasksContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final TransferService this$0;

    public DeleteTasksContinuation(TransferService transferService, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.this$0 = transferService;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // High bit marks a resumed call
        this.label |= Integer.MIN_VALUE;
        Object deleteTasks = this.this$0.deleteTasks(null, this);
        // The suspended marker is returned unchanged so the caller suspends too. Any other value
        // is wrapped in Sc.u_2.
        if (deleteTasks == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return deleteTasks;
        }
        return new Sc.u_2(deleteTasks);
    }
}
