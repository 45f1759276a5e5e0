/*
 * Wraps a one-step suspend function that takes no input and produces a LazyTransferAction built
 * with 3 and null; it never suspends.
 */
package app.transfer3;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.ResultKt;

public final class TransferFinishCoroutine extends SuspendLambda implements Function1<Object, Object> {
    public TransferFinishCoroutine(int i, Continuation continuation) {
        super(i, continuation);
    }

    @Override
    public final Continuation create(Continuation continuation) {
        // Each call yields a fresh instance bound to the given continuation, so runs share no
        // state.
        return new TransferFinishCoroutine(1, continuation);
    }

    @Override
    public final Object invoke(Object obj) {
        return ((TransferFinishCoroutine) create((Continuation) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume result is rethrown here before the action is built.
        ResultKt.throwOnFailure(obj);
        return new LazyTransferAction(3, null);
    }
}
