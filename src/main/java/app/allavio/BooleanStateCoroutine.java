/*
 * Collector body for a boolean flow tied to a ClipboardPresenter. create unboxes each emitted
 * value into Z$0. invokeSuspend launches a LockedSectionSuspend job in the presenter's lifecycle
 * scope only when that value is true, and does nothing for false. The body never suspends, so the
 * launched job runs independently of the collector.
 */
package app.allavio;


import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.ResultKt;
import androidx.lifecycle.LifecycleOwnerKt;

public final class BooleanStateCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public boolean Z$0;
    public final ClipboardPresenter $viewModel;

    public BooleanStateCoroutine(ClipboardPresenter clipboardPresenter, Continuation continuation) {
        super(2, continuation);
        this.$viewModel = clipboardPresenter;
    }

    @Override
    public final Continuation create(Object object, Continuation continuation) {
        BooleanStateCoroutine booleanStateCoroutine = new BooleanStateCoroutine(this.$viewModel, continuation);
        // Unboxing throws NullPointerException for a null emission and ClassCastException for a
        // value that is not a Boolean.
        booleanStateCoroutine.Z$0 = (Boolean) object;
        return booleanStateCoroutine;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        return ((BooleanStateCoroutine) this.create(object, (Continuation) object2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        boolean bl = this.Z$0;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(object);
        if (bl) {
            ClipboardPresenter clipboardPresenter = this.$viewModel;
            // Because this is the lifecycle scope, the job is cancelled when the presenter's
            // lifecycle is destroyed.
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(clipboardPresenter), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LockedSectionSuspend(clipboardPresenter));
        }
        return Unit.INSTANCE;
    }
}
