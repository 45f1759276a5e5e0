/*
 * Shows the captured text as a toast from inside a coroutine. create binds a fresh copy holding
 * the same text to a new continuation, invoke builds that copy and runs it at once with Unit, and
 * invokeSuspend makes the single showAppToast call without suspending.
 */
package app.device;

import android.widget.Toast;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;
import app.toast.ToastKt;
import app.toast.ToastLocation;
import app.toast.ToastSize;
import app.toast.ToastType;


import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;

public final class ShowTextToastJ extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String text;

    public ShowTextToastJ(String str, Continuation continuation) {
        // The 2 is the lambda's arity, matching the scope and continuation that invoke receives.
        super(2, continuation);
        this.text = str;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ShowTextToastJ(this.text, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // A new instance runs on each call. The first argument must be a CoroutineScope, or the cast
        // throws ClassCastException.
        ShowTextToastJ showTextToastJ = (ShowTextToastJ) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        return showTextToastJ.invokeSuspend(unit);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume result is rethrown here, before any toast is shown.
        ResultKt.throwOnFailure(obj);
        ToastType toastType = ToastType.TEXT_TOAST;
        ToastSize toastSize = ToastSize.LARGE;
        // Short, centered, large text toast; the value showAppToast returns becomes the
        // coroutine's result.
        return ToastKt.showAppToast(this.text, Toast.LENGTH_SHORT, toastType, ToastLocation.CENTER, toastSize);
    }
}
