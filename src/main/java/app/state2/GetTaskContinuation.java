/*
 * Continuation state for TransferService.getTask. On resume it stores the value and label, then
 * re-enters getTask with null and itself.
 */
package app.state2;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class GetTaskContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final TransferService this$0;

    public GetTaskContinuation(TransferService transferService, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.this$0 = transferService;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // High bit marks a resumed call
        this.label |= Integer.MIN_VALUE;
        Object task = this.this$0.getTask(null, this);
        // The suspended marker is compared by identity and returned untouched. A real task is
        // wrapped in Sc.u_2.
        if (task == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return task;
        }
        return new Sc.u_2(task);
    }
}
