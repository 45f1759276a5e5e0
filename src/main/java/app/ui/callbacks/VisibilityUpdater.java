/*
 * A coroutine body that takes a boolean and passes it to setVkVisibility on the fragment's control
 * layout. create stores the boolean in Z$0 on a fresh instance. invoke unboxes its first argument,
 * creates an instance and runs it at once, and the body never suspends.
 */
package app.ui.callbacks;

import kotlin.reflect.KProperty;
import com.ixsavo.virtual_key.ui.fragment.VKControlFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;
public final class VisibilityUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
    public boolean Z$0;
    public final VKControlFragment this$0;

    public VisibilityUpdater(VKControlFragment vKControlFragment, Continuation continuation) {
        super(2, continuation);
        this.this$0 = vKControlFragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        VisibilityUpdater visibilityUpdater = new VisibilityUpdater(this.this$0, continuation);
        visibilityUpdater.Z$0 = ((Boolean) obj).booleanValue();
        return visibilityUpdater;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((VisibilityUpdater) create(Boolean.valueOf(((Boolean) obj).booleanValue()), (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // The flag is read before throwOnFailure, but it is used only after that call, so a failed
        // result changes nothing.
        boolean z = this.Z$0;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // This call changes a view, so the coroutine has to run on the thread that owns the
        // layout.
        this.this$0.getBinding().controlLayout.setVkVisibility(z);
        return Unit.INSTANCE;
    }
}
