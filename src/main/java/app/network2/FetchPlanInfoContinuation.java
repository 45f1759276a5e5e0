/*
 * Resume state for PelraRixService.fetchPlanInfo, holding its label and the result passed back on
 * resume.
 */
package app.network2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
public final class FetchPlanInfoContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final PelraRixService owner;

    public FetchPlanInfoContinuation(PelraRixService owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit to mark the resume, leaving the lower bits as the resume point.
        this.label |= Integer.MIN_VALUE;
        return owner.fetchPlanInfo(null, this);
    }
}
