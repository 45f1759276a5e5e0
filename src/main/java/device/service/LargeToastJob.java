/*
 * Coroutine body that shows message as a large, centred text toast with the short duration and
 * then completes. create copies the message into a fresh instance for each run, and invoke builds
 * that instance and runs it at once. The body has no suspension point, so it finishes in a single
 * pass.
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
public final class LargeToastJob extends SuspendLambda implements Function2<Object, Object, Object> {


    public final String message;

    public LargeToastJob(String str, Continuation continuation) {
        // Arity 2 matches the scope and continuation pair that invoke receives.
        super(2, continuation);
        this.message = str;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new LargeToastJob(this.message, continuation);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // The scope argument only needs to be a CoroutineScope for the cast, and it is otherwise
        // not read.
        return ((LargeToastJob) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;

        // Rethrows if the coroutine was resumed with a failure, before any toast is shown.
        ResultKt.throwOnFailure(obj);

        String message = this.message;

        ToastType toastType = ToastType.TEXT_TOAST;
        ToastSize toastSize = ToastSize.LARGE;

        // Whatever showAppToast returns becomes the coroutine's result.
        return ((Object) ToastKt.showAppToast(message, Toast.LENGTH_SHORT, toastType, ToastLocation.CENTER, toastSize));
    }
}
