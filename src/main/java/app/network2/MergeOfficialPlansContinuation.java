/*
 * Resume state for the static mergeOfficialPlans, which takes the service as an explicit first
 * argument; first keeps a saved value across a suspension.
 */
package app.network2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
public final class MergeOfficialPlansContinuation extends ContinuationImpl {
    public Object first;
    public int label;
    public Object result;
    public final PelraRixService owner;

    public MergeOfficialPlansContinuation(PelraRixService owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit on label flags the resume, and the lower bits remain the resume point.
        this.label |= Integer.MIN_VALUE;
        return PelraRixService.mergeOfficialPlans(this.owner, null, null, this);
    }
}
