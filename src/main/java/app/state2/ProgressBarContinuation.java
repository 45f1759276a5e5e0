/*
 * Continuation state for TransferService.getProgressBar. On resume it records the value and label,
 * then re-enters that method with 0L and itself.
 */
package app.state2;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ProgressBarContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final TransferService this$0;

    public ProgressBarContinuation(TransferService transferService, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.this$0 = transferService;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // High bit marks a resumed call
        this.label |= Integer.MIN_VALUE;
        Object progressBar = this.this$0.getProgressBar(0L, this);
        // Returning the suspended marker unchanged lets the caller suspend. Any other value is
        // wrapped in Sc.u_2.
        if (progressBar == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return progressBar;
        }
        return new Sc.u_2(progressBar);
    }
}
