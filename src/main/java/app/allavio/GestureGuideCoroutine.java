/*
 * Coroutine body that shows the device control guide popup for a FingerprintHintPresenter. The
 * popup is built once and cached in deviceControlGuideDialog, so later runs reuse it. Every run
 * records key_device_app_control_guide as true in AppPreferences and then shows the cached popup.
 * Closing the popup runs PrimaryActionRunnable with id 4, and its action button runs
 * SharedFunction with id 1.
 */
package app.allavio;


import com.ixsavo.app.R;
import app.toolbar.ToastPopup;
import common.SharedFunction;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import app.prefs.AppPreferences;
import app.util2.ResExtKt;
import kotlin.ResultKt;

public final class GestureGuideCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final FingerprintHintPresenter $presenter;

    public GestureGuideCoroutine(FingerprintHintPresenter fingerprintHintPresenter, Continuation continuation) {
        super(2, continuation);
        this.$presenter = fingerprintHintPresenter;
    }

    @Override
    public final Continuation create(Object object, Continuation continuation) {
        return new GestureGuideCoroutine(this.$presenter, continuation);
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        return ((GestureGuideCoroutine) create((CoroutineScope) object, (Continuation) object2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(object);
        FingerprintHintPresenter fingerprintHintPresenter = this.$presenter;
        // The popup is built only when none is cached; a cached popup keeps the callbacks and text
        // it was first built with.
        if (fingerprintHintPresenter.deviceControlGuideDialog == null) {
            Object object2 = new ToastPopup(fingerprintHintPresenter.anchorView);
            ((ToastPopup)object2).setCloseVisible(true);
            ((ToastPopup)object2).setOnDismiss(new PrimaryActionRunnable(fingerprintHintPresenter, 4));
            ((ToastPopup)object2).setOnAction((kotlin.jvm.functions.Function0) new SharedFunction(1));
            ((ToastPopup)object2).setMessage(ResExtKt.resString(R.string.Link_Desktop), ResExtKt.resString(R.string.Link_Desktop_Tooltip));
            // Caching on the presenter means repeated runs show the same popup instance.
            fingerprintHintPresenter.deviceControlGuideDialog = (ToastPopup)object2;
        }
        // The flag is written on every run, whether the popup was just built or reused.
        AppPreferences.INSTANCE.putBoolean("key_device_app_control_guide", true);
        object = fingerprintHintPresenter.deviceControlGuideDialog;
        if (object != null) {
            ((ToastPopup)object).showToast();
        }
        return Unit.INSTANCE;
    }
}
