/*
 * Shows a large, centered text toast from a coroutine. invoke casts its first argument to
 * CoroutineScope, builds a fresh job through create with the captured text, and runs invokeSuspend
 * at once. The body never suspends and returns whatever showAppToast returns.
 */
package app.selvalor;


import app.toast.ToastKt;
import app.toast.ToastLocation;
import app.toast.ToastSize;
import app.toast.ToastType;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;

public final class ToastTextJob extends SuspendLambda implements Function2<Object, Object, Object> {

    // Captured variables for closure
    public final String text;

    /**
     * Arity 2 matches the scope and continuation that invoke receives.
     */
    public ToastTextJob(String text, Continuation continuation) {
        super(2, continuation);
        this.text = text;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // A new instance per start keeps runs apart; only the text is carried over.
        return new ToastTextJob(this.text, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Continuation continuation = (Continuation) obj2;

        return ((ToastTextJob) create((CoroutineScope) obj, continuation)
        ).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the value resumed with is a failure result, before any toast is shown.
        ResultKt.throwOnFailure(obj);
        ToastType type = ToastType.TEXT_TOAST;
        ToastSize size = ToastSize.LARGE;

        return ToastKt.showAppToast(
                this.text,
                0,
                type, ToastLocation.CENTER, size);
    }
}
