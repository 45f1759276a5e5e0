/*
 * Coroutine body that reads the state's current number once and hands it to the callback as an
 * Integer, then completes without suspending. invoke first calls create, which makes a fresh
 * instance holding the same callback and state with the new continuation, and then runs
 * invokeSuspend on that instance.
 */
package app.compose;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;
import androidx.compose.runtime.State;


import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;

public final class IntStateNotifier extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Function1 function;
    public final State $state;

    public IntStateNotifier(Function1 function1, State stateValue, Continuation continuation) {
        // The arity 2 given to SuspendLambda matches the two-argument invoke.
        super(2, continuation);
        this.function = function1;
        this.$state = stateValue;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new IntStateNotifier(this.function, this.$state, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((IntStateNotifier) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed result is rethrown here, before the state is read or the callback runs.
        ResultKt.throwOnFailure(obj);
        // intValue narrows whatever Number the state holds; a fractional value such as 3.7 becomes
        // 3.
        Integer valueOf = new Integer(((Number) this.$state.getValue()).intValue());
        this.function.invoke(valueOf);
        return Unit.INSTANCE;
    }
}
