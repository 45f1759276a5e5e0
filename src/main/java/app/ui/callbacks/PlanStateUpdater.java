/*
 * A coroutine body that writes the flag it was built with into the fragment's state, as the first
 * field of a new PelraRixViewControl. The other five fields are copied from the current value.
 * create makes a fresh instance for each run. invoke creates one and runs its body at once, and
 * the body never suspends.
 */
package app.ui.callbacks;

import app.pelrarix.model.PelraRixViewControl;
import com.ixsavo.virtual_key.ui.fragment.VKViewControlFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;
public final class PlanStateUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
    public final boolean $isAdded;
    public final VKViewControlFragment this$0;

    public PlanStateUpdater(VKViewControlFragment vKViewControlFragment, boolean z, Continuation continuation) {
        super(2, continuation);
        this.this$0 = vKViewControlFragment;
        this.$isAdded = z;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new PlanStateUpdater(this.this$0, this.$isAdded, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // The first argument is cast to CoroutineScope but is not otherwise used.
        return ((PlanStateUpdater) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed earlier result is rethrown before the state is touched.
        ResultKt.throwOnFailure(obj);
        VKViewControlFragment vKViewControlFragment = this.this$0;
        PelraRixViewControl current = vKViewControlFragment.getState().getValue();
        // The new value is built from the value read on the line before, so only the first field
        // differs from it.
        vKViewControlFragment.getState().setValue(current.copy(
                this.$isAdded, current.getForbiddenTouch(), current.getAutoHideOpen(), current.getConfig(), current.getInScene(), current.getOutScene()));
        return Unit.INSTANCE;
    }
}
