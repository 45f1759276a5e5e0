/*
 * Continuation object for InviteScoreHelper.loadPopupConfig, holding the resumed result and a
 * state label between suspensions.
 */
package app.dialog;

import app.tracking.TrackerConfig;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendedContinuation extends ContinuationImpl {

    public Object result;
    public int label;

    public SuspendedContinuation(Continuation continuation) {
        super(continuation);
    }

    // Stores the result, marks the label as resumed and re-enters the suspend function.
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit keeps the low label bits intact, so the state step survives
        // alongside the resume marker.
        this.label |= Integer.MIN_VALUE;
        TrackerConfig trackerConfig = InviteScoreHelper.trackerConfig;
        return InviteScoreHelper.loadPopupConfig(this);
    }
}
