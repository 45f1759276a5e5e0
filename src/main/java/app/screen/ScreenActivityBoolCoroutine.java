/*
 * Suspend lambda that, for each Boolean it receives, calls updatePointerCapture on the captured
 * ScreenActivity and completes with Unit without suspending. invoke builds a fresh instance
 * through create and runs it at once, so no state is kept between calls besides the activity.
 */
package app.screen;

import com.ixsavo.app.ui.activity.ScreenActivity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;

public final class ScreenActivityBoolCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ScreenActivity activity;

    public ScreenActivityBoolCoroutine(ScreenActivity screenActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = screenActivity;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new ScreenActivityBoolCoroutine(this.activity, continuation);
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        ((Boolean) value).booleanValue();
        // value must be a Boolean, or the cast throws. invokeSuspend never reads the boolean
        // itself.
        return ((ScreenActivityBoolCoroutine) create(Boolean.valueOf(((Boolean) value).booleanValue()), (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed Result passed in is rethrown here, before updatePointerCapture runs.
        ResultKt.throwOnFailure(result);
        int i = ScreenActivity.DEFAULT_VALUE;
        this.activity.updatePointerCapture();
        return Unit.INSTANCE;
    }
}
