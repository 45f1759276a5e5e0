/*
 * Continuation state for TransferService.getDownloadingTaskStatus. On resume it records the value
 * and label, then re-enters that method with 0, itself and null.
 */
package app.state2;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class DownloadingTaskStatusContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final TransferService this$0;

    public DownloadingTaskStatusContinuation(TransferService transferService, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.this$0 = transferService;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // High bit marks a resumed call
        this.label |= Integer.MIN_VALUE;
        Object downloadingTaskStatus = this.this$0.getDownloadingTaskStatus(0, this, null);
        // Only a finished result is wrapped in Sc.u_2. The suspended marker passes through so the
        // caller also suspends.
        if (downloadingTaskStatus == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return downloadingTaskStatus;
        }
        return new Sc.u_2(downloadingTaskStatus);
    }
}
