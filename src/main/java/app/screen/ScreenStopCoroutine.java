/*
 * A coroutine body that asks the activity's loading presenter to hide after its delay, then
 * completes without suspending. create binds a new instance to the same activity and continuation,
 * and invoke runs that instance immediately.
 */
package app.screen;

import com.ixsavo.app.ui.activity.ScreenActivity;

import app.connect.ConnectLoadingPresenter;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;

public final class ScreenStopCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ScreenActivity activity;

    public ScreenStopCoroutine(ScreenActivity activity, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
    }

    @Override
    public final Continuation create(Object object, Continuation continuation) {
        return new ScreenStopCoroutine(this.activity, continuation);
    }

    @Override  // kotlin.jvm.functions.Function2
    public final Object invoke(Object object, Object object2) {
        return ((ScreenStopCoroutine) this.create((CoroutineScope) object, (Continuation) object2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        CoroutineSingletons singletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed Result passed in is rethrown here, before the presenter is touched.
        ResultKt.throwOnFailure(object);
        ConnectLoadingPresenter presenter = activity.getLoadingPresenter();
        // The presenter may be absent; then the hide step is skipped and the coroutine still
        // completes normally with Unit.
        if (presenter != null) {
            presenter.hideAfterDelay();
        }

        return Unit.INSTANCE;
    }
}
