/*
 * Suspend lambda that takes a Boolean and a continuation and returns the same Boolean, boxed,
 * without suspending. create unboxes the first argument into flag on a new instance. invoke goes
 * through create and then invokeSuspend.
 */
package app.filetransfer;


import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;
public final class BooleanPassLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public boolean flag;

    public BooleanPassLambda(int i, Continuation continuation) {
        // The arity comes from the caller, but create always builds with 2.
        super(i, continuation);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        BooleanPassLambda booleanPassLambda = new BooleanPassLambda(2, continuation);
        // The cast throws if the argument is not a Boolean, and unboxing throws on null.
        booleanPassLambda.flag = ((Boolean) obj).booleanValue();
        return booleanPassLambda;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        ((Boolean) obj).booleanValue();
        return ((BooleanPassLambda) create((Boolean) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // flag is read before throwOnFailure, but a failed result still throws before the value is
        // returned.
        boolean flag2 = this.flag;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        return Boolean.valueOf(flag2);
    }
}
