/*
 * Coroutine body that calls a captured zero-argument function once and then completes with Unit,
 * never suspending. Each launch goes through create, which copies the function into a new instance
 * for the given continuation, and invoke then runs it.
 */
package feedback;


import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;

public final class InvokeBlockCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Lambda $block;

    public InvokeBlockCoroutine(Function0 function0, Continuation continuation) {
        super(2, continuation);
        // Storing the function as a Lambda means the constructor throws ClassCastException for any
        // Function0 that is not a kotlin.jvm.internal.Lambda.
        this.$block = (Lambda) function0;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new InvokeBlockCoroutine((Function0) this.$block, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((InvokeBlockCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        ((Function0) this.$block).invoke();
        return Unit.INSTANCE;
    }
}
