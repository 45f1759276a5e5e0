/*
 * Continuation state for TransferService.getTaskNames. On resume it records the value and label,
 * then re-enters getTaskNames with null and itself.
 */
package app.state2;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class TaskNamesContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final TransferService this$0;

    public TaskNamesContinuation(TransferService transferService, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.this$0 = transferService;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // High bit marks a resumed call
        this.label |= Integer.MIN_VALUE;
        Object taskNames = this.this$0.getTaskNames(null, this);
        // The suspended marker goes back unchanged so the caller suspends. Finished names are
        // wrapped in Sc.u_2.
        if (taskNames == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return taskNames;
        }
        return new Sc.u_2(taskNames);
    }
}
