/*
 * Suspend lambda with the same shape as BooleanPassLambda. It is invoked with a Boolean and a
 * continuation and completes immediately with that Boolean boxed again. create stores the unboxed
 * argument in flag on a fresh instance, and invokeSuspend returns it.
 */
package app.filetransfer;


import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;
public final class BooleanSuspendLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public boolean flag;

    public BooleanSuspendLambda(int i, Continuation continuation) {
        // The arity is passed through by the caller; instances made by create use 2.
        super(i, continuation);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        BooleanSuspendLambda booleanSuspendLambda = new BooleanSuspendLambda(2, continuation);
        // Unboxing throws for null or for a value that is not a Boolean.
        booleanSuspendLambda.flag = ((Boolean) obj).booleanValue();
        return booleanSuspendLambda;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        ((Boolean) obj).booleanValue();
        return ((BooleanSuspendLambda) create((Boolean) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        boolean flag2 = this.flag;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume result is rethrown here instead of returning flag.
        ResultKt.throwOnFailure(obj);
        return Boolean.valueOf(flag2);
    }
}
