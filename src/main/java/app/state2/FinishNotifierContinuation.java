/*
 * Continuation state for TransferNotifyService.openFinishNotifier$remote_desktop. Only result and
 * label are set here before calling that method again with null and itself.
 */
package app.state2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FinishNotifierContinuation extends ContinuationImpl {
    public String text;
    public Object result;
    public int label;
    public final TransferNotifyService this$0;

    public FinishNotifierContinuation(TransferNotifyService transferNotifyService, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.this$0 = transferNotifyService;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // High bit marks a resumed call
        this.label |= Integer.MIN_VALUE;
        Object outcome = this.this$0.openFinishNotifier$remote_desktop(null, this);
        // The outcome is returned as is, without the Sc.u_2 wrapping used by the TransferService
        // continuations.
        return outcome;
    }
}
