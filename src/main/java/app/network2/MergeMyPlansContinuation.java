/*
 * Resume state for PelraRixService.mergeMyPlans; first keeps one saved value across a suspension.
 */
package app.network2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
public final class MergeMyPlansContinuation extends ContinuationImpl {
    public Object first;
    public int label;
    public Object result;
    public final PelraRixService owner;

    public MergeMyPlansContinuation(PelraRixService owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Marks label as resumed through its sign bit before re-entering mergeMyPlans with this
        // continuation.
        this.label |= Integer.MIN_VALUE;
        return owner.mergeMyPlans(null, null, this);
    }
}
