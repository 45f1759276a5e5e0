/*
 * Suspend lambda that posts a fixed text through ToastKt.postMessage with a first argument of 0,
 * then completes with Unit. It captures nothing, so create only builds a new instance for the
 * continuation, and the scope passed to invoke is cast but otherwise unused. The body never
 * suspends.
 */
package app.filetransfer;

import app.toast.ToastKt;


import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;
public final class QueryFailedToastLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public QueryFailedToastLambda(int i, Continuation continuation) {
        super(i, continuation);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new QueryFailedToastLambda(2, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((QueryFailedToastLambda) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume result is rethrown, so the message is posted only on success.
        ResultKt.throwOnFailure(obj);
        ToastKt.postMessage(0, "查询未完成的任务失败");
        return Unit.INSTANCE;
    }
}
