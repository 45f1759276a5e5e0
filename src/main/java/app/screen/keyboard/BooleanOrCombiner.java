/*
 * Combines two Boolean values into their logical OR as a three-argument suspend lambda. invoke
 * unboxes the first two arguments and stores them on a fresh instance whose continuation is the
 * third argument. It then runs invokeSuspend at once, which returns the boxed OR without ever
 * suspending.
 */
package app.screen.keyboard;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.Unit;
import kotlin.ResultKt;

public final class BooleanOrCombiner extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    public boolean enabled;
    public boolean other;

    @Override
    public final Object invoke(Object value, Object otherValue, Object $completion) {
        boolean b = ((Boolean) value).booleanValue();
        boolean b2 = ((Boolean) otherValue).booleanValue();
        BooleanOrCombiner combiner = new BooleanOrCombiner(3, (Continuation) $completion);
        combiner.enabled = b;
        combiner.other = b2;
        return combiner.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        boolean cur$iv = this.enabled;
        boolean element$iv = this.other;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure passed in as result is rethrown here, before the two stored flags are
        // combined; with Unit the OR is returned, e.g. false and true give true.
        ResultKt.throwOnFailure(result);
        return Boolean.valueOf(cur$iv || element$iv);
    }

    public BooleanOrCombiner(int arity, Continuation cVar) {
        super(arity, cVar);
    }
}
