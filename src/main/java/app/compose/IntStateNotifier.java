package app.compose;

import app.state.StateValue;

import com.google.android.gms.internal.measurement.B1_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class IntStateNotifier extends Xc.i implements Function2 {
    public final Function1 function;
    public final StateValue $state;

    public IntStateNotifier(Function1 function1, StateValue stateValue, Vc.a_2 continuation) {
        super(2, continuation);
        this.function = function1;
        this.$state = stateValue;
    }

    /**
     * Each call builds a fresh instance that captures the same function and state.
     */
    @Override
    public final Vc.a_2 create(Object obj, Vc.a_2 continuation) {
        return new IntStateNotifier(this.function, this.$state, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((IntStateNotifier) create((zd.C_2) obj, (Vc.a_2) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Wc.a_2 coroutineSingletons = Wc.a_2.COROUTINE_SUSPENDED;
        B1_2.B(obj);
        // The state is read when the body runs, not when the coroutine is created, so the function
        // receives the value current at that moment.
        Integer valueOf = new Integer(((Number) this.$state.getValue()).intValue());
        // The body never suspends and finishes after a single callback.
        this.function.invoke(valueOf);
        return Unit.INSTANCE;
    }
}
