/*
 * Suspend lambda run in a CoroutineScope that calls observeEvents once on the captured
 * ScreenActivity and completes with Unit. It does not itself return COROUTINE_SUSPENDED. create
 * copies only the activity reference, so each run stands alone.
 */
package app.screen;

import kotlinx.coroutines.CoroutineScope;
import com.ixsavo.app.ui.activity.ScreenActivity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;

public final class ScreenActivityInitCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ScreenActivity activity;

    public ScreenActivityInitCoroutine(ScreenActivity screenActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = screenActivity;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new ScreenActivityInitCoroutine(this.activity, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Every call creates a fresh instance. The scope must be a CoroutineScope, or the cast throws.
        return ((ScreenActivityInitCoroutine) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed Result passed in is rethrown here, so observeEvents runs only on a successful
        // start.
        ResultKt.throwOnFailure(result);
        int i = ScreenActivity.DEFAULT_VALUE;
        // Whatever observeEvents sets up runs on the activity itself, and this coroutine finishes
        // as soon as the call returns.
        this.activity.observeEvents();
        return Unit.INSTANCE;
    }
}
