package app.filetransfer;

import app.toast.ToastKt;

import com.google.android.gms.internal.measurement.B1_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import coroutines.Continuation;
import intrinsics.CoroutineSingletons;
import continuations.SuspendLambda;
import scopes.CoroutineScope;

/**
 * Shows a fixed failure message saying that querying unfinished tasks failed.
 */
public final class QueryFailedToastLambda extends SuspendLambda implements Function2 {
    public QueryFailedToastLambda(int i, Continuation continuation) {
        super(i, continuation);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new QueryFailedToastLambda(2, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // The scope argument must be a CoroutineScope for the cast. The scope itself is not used.
        return ((QueryFailedToastLambda) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        B1_2.B(obj);
        // The message text is fixed and does not depend on any input.
        ToastKt.postMessage(0, "查询未完成的任务失败");
        return Unit.INSTANCE;
    }
}
