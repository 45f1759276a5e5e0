package app.screen.keyboard;

import continuation.Continuation;
import coroutines.SuspendLambda;
import intrinsics.CoroutineSingletons;
import model.ScreenState;
import reflect.FragmentIds;

import com.google.android.gms.internal.measurement.B1_2;
import com.ixsavo.app.ui.fragment.screen.ScreenToolbarFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Recomputes toolbar visibility on every screen state emission. Only the arrival of a state
 * matters; its value is not read.
 */
public final class ToolbarStateCollector extends SuspendLambda implements Function2 {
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
        return ((ToolbarStateCollector) create((ScreenState) activeContainer, (Continuation) title)).invokeSuspend(Unit.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        B1_2.B(result);
        FragmentIds[] lazyArr = ScreenToolbarFragment.BINDING_PROPERTIES;
        // This runs even when the state repeats, since nothing here compares it with the previous
        // one.
        this.fragment.refreshVisibility();
        return Unit.a;
    }
}
