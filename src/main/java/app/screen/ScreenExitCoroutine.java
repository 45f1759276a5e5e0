/*
 * A coroutine body that, when started on a CoroutineScope, opens the activity's emulator list once
 * and completes without suspending. create makes a fresh instance bound to the same activity for
 * the given continuation, invoke runs that instance at once, and invokeSuspend rethrows any
 * failure passed in before it navigates.
 */
package app.screen;

import com.ixsavo.app.ui.activity.ScreenActivity;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;

public final class ScreenExitCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ScreenActivity activity;

    public ScreenExitCoroutine(ScreenActivity activity, Continuation continuation) {
        // Arity 2 matches the scope and continuation pair that invoke receives.
        super(2, continuation);
        this.activity = activity;
    }

    @Override
    public final Continuation create(Object object, Continuation continuation) {
        // Each start gets its own instance, so continuation state is never shared between runs.
        return new ScreenExitCoroutine(this.activity, continuation);
    }

    @Override  // kotlin.jvm.functions.Function2
    public final Object invoke(Object object, Object object2) {
        return ((ScreenExitCoroutine) this.create((CoroutineScope) object, (Continuation) object2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        CoroutineSingletons singletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // If resumed with a failed Result, this rethrows, so navigation runs only on a normal
        // start.
        ResultKt.throwOnFailure(object);
        this.activity.navigateToEmulatorList();
        return Unit.INSTANCE;
    }
}
