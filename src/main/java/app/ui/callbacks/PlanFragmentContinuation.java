/*
 * Holds the suspended state of PelraRixFragment.importPlanByShareCode across its suspension
 * points. The saved ints and flag, the name, the plan and the view model are kept in fields so the
 * call can go on after it resumes.
 */
package app.ui.callbacks;

import app.plan2.PlanViewModel;
import app.pelrarix.model.Item;
import com.ixsavo.virtual_key.ui.fragment.PelraRixFragment;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
public final class PlanFragmentContinuation extends ContinuationImpl {
    public int I$0;
    public int I$1;
    public int I$2;
    public String name;
    public Item plan;
    public PlanViewModel viewModel;
    public int I$3;
    public Object result;
    public int label;
    public boolean Z$0;
    public int I$4;
    public final PelraRixFragment this$0;

    public PlanFragmentContinuation(PelraRixFragment pelraRixFragment, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.this$0 = pelraRixFragment;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit of label marks a resume. importPlanByShareCode is then entered
        // again with this object as its continuation.
        this.label |= Integer.MIN_VALUE;
        return PelraRixFragment.importPlanByShareCode(this.this$0, null, null, false, this);
    }
}
