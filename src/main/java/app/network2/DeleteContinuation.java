/*
 * Holds the suspended state of PelraRixService.fetchPlanDetail so the call can resume after
 * suspending.
 */
package app.network2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
public final class DeleteContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final PelraRixService owner;

    public DeleteContinuation(PelraRixService owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit to mark this continuation as resumed while the lower bits keep the
        // resume point.
        this.label |= Integer.MIN_VALUE;
        return owner.fetchPlanDetail(null, this);
    }
}
