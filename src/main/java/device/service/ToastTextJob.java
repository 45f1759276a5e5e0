package device.service;

import com.google.android.gms.internal.measurement.B1_2;

import app.network3.AppError;
import app.toast.ToastKt;
import app.toast.ToastType;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import coroutines.Continuation;
import intrinsics.CoroutineSingletons;
import suspending.SuspendLambda;
import concurrency.CoroutineScope;

/**
 * Shows presenter's message as a text toast; never suspends, so the first step returns Unit.
 */
public final class ToastTextJob extends SuspendLambda implements Function2 {

    public final AppError presenter;

    public ToastTextJob(AppError presenter, Continuation completion) {
        super(2, completion);
        this.presenter = presenter;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // Only presenter is copied; the passed value is ignored.
        return new ToastTextJob(this.presenter, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // Each call builds a new job, so runs never share state.
        return ((ToastTextJob) this.create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {

        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        B1_2.B(result);

        String message = this.presenter.getMessage();

        ToastType toastType = ToastType.TEXT_TOAST;

        ToastKt.showAppToast(message, 0, 26);

        return Unit.INSTANCE;
    }
}
