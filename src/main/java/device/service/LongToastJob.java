/*
 * Coroutine body that shows message as a text toast, centred, in the large size and with the short
 * duration. create copies the message into a new instance for each launch, and invoke creates that
 * instance and runs its body immediately. Nothing in the body suspends, so it completes in one
 * step.
 */
package device.service;


import android.widget.Toast;
import app.toast.ToastKt;
import app.toast.ToastLocation;
import app.toast.ToastSize;
import app.toast.ToastType;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;
public final class LongToastJob extends SuspendLambda implements Function2<Object, Object, Object> {

    public final String message;

    public LongToastJob(String str, Continuation continuation) {
        // An arity of 2 fits the scope and continuation arguments that invoke passes on.
        super(2, continuation);
        this.message = str;
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        return new LongToastJob(this.message, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // A fresh instance is made on every call, so one LongToastJob can be launched more than
        // once.
        return ((LongToastJob) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSuspended2 = CoroutineSingletons.COROUTINE_SUSPENDED;

        // A failed resume value is rethrown here, so no toast appears in that case.
        ResultKt.throwOnFailure(result);

        String message = this.message;

        ToastType toastType = ToastType.TEXT_TOAST;
        ToastSize toastSize = ToastSize.LARGE;

        // The return value of showAppToast is passed through as the result of the coroutine.
        return ((Object) ToastKt.showAppToast(message, Toast.LENGTH_SHORT, toastType, ToastLocation.CENTER, toastSize));
    }
}
