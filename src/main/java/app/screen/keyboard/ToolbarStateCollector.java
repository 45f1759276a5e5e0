/*
 * Suspend lambda that, for each ScreenState it receives, asks the toolbar fragment to recompute
 * its root visibility. create drops the state and carries only the captured fragment into a new
 * instance, so every state, whatever its value, triggers the same call. invoke runs the body at
 * once; it never suspends and returns Unit.
 */
package app.screen.keyboard;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import state.ScreenState;

import com.ixsavo.app.ui.fragment.screen.ScreenToolbarFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;

public final class ToolbarStateCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ScreenToolbarFragment fragment;

    public ToolbarStateCollector(ScreenToolbarFragment completion, Continuation cVar) {
        super(2, cVar);
        this.fragment = completion;
    }

    @Override
    public final Continuation create(Object value, Continuation cVar) {
        return new ToolbarStateCollector(this.fragment, cVar);
    }

    @Override
    public final Object invoke(Object activeContainer, Object title) {
        return ((ToolbarStateCollector) create((ScreenState) activeContainer, (Continuation) title)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        // Called for every emission, including repeats of the same state.
        this.fragment.updateRootVisibility();
        return Unit.INSTANCE;
    }
}
