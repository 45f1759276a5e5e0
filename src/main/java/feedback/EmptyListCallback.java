/*
 * Coroutine body that wraps a ResultCallback. create copies the callback into a new instance bound
 * to the given continuation, and invoke builds that instance and starts it.
 */
package feedback;


import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;

/**
 * Coroutine body that hands java.util.Collections.emptyList() to the callback exactly once and completes
 * without suspending.
 */
public final class EmptyListCallback extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ResultCallback $callback;

    public EmptyListCallback(ResultCallback resultCallback, Continuation continuation) {
        super(2, continuation);
        this.$callback = resultCallback;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new EmptyListCallback(this.$callback, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument is cast to CoroutineScope but not otherwise used, and the body starts
        // with Unit as its resume value.
        return ((EmptyListCallback) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume value is rethrown here, so in that case the callback is never called.
        ResultKt.throwOnFailure(obj);
        this.$callback.invoke(java.util.Collections.emptyList());
        return Unit.INSTANCE;
    }
}
