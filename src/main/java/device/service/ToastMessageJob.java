/*
 * Coroutine body that shows the message of an AppError as a short text toast and completes with
 * Unit. create makes a new instance for each run that holds the same error, and invoke creates
 * that instance and runs it immediately. The body finishes without suspending.
 */
package device.service;


import android.widget.Toast;
import app.network3.AppError;
import app.toast.ToastKt;
import app.toast.ToastType;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;
public final class ToastMessageJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AppError presenter;

    public ToastMessageJob(AppError presenter, Continuation completion) {
        // Arity 2 matches the scope and continuation pair passed to invoke.
        super(2, completion);
        this.presenter = presenter;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {

        return new ToastMessageJob(this.presenter, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {

        return ((ToastMessageJob) this.create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {

        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure in the resume value is rethrown before the message is read.
        ResultKt.throwOnFailure(result);

        // The text is read from the error when the body runs, not when the job is built.
        String message = this.presenter.getMessage();

        ToastType toastType = ToastType.TEXT_TOAST;

        // This uses the three-argument showAppToast, so, unlike the sized toast jobs, no location
        // or size is passed.
        ToastKt.showAppToast(message, Toast.LENGTH_SHORT, toastType);


        // Completes with Unit whatever showAppToast returns.
        return Unit.INSTANCE;
    }
}
