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
 * Shows the notice toast and always completes with Unit, whatever the toast call returns.
 */
public final class ShowNoticeLambda extends SuspendLambda implements Function2 {
    public ShowNoticeLambda(int i, Continuation continuation) {
        super(i, continuation);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ShowNoticeLambda(2, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be a CoroutineScope for the cast. The scope is not used
        // otherwise.
        return ((ShowNoticeLambda) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        B1_2.B(obj);
        ToastKt.showAppToast(io.sentry.config.a_2.U(R.string.notice), 0, 30);
        return Unit.INSTANCE;
    }
}
