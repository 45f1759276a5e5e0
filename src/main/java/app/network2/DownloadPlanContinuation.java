/*
 * Keeps the locals of PelraRixService.downloadPlan across suspension points: a key, the source
 * entry, request options, an index and a count.
 */
package app.network2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.dispatch2.JsonNameOptions;
import app.remote.entity.PlanEntry;

public final class DownloadPlanContinuation extends ContinuationImpl {
    public int count;
    public Object result;
    public final PelraRixService owner;

    public String key;

    public int label;

    public PlanEntry source;

    public JsonNameOptions request;

    public int index;

    public DownloadPlanContinuation(PelraRixService owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit on label to flag the resume, then re-enters downloadPlan with this
        // continuation.
        this.label |= Integer.MIN_VALUE;
        return owner.downloadPlan(null, null, this);
    }
}
