package app.allavio;

import app.toolbar.ToastPopup;
import app.ui5.AttachStateWatcher;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;

/**
 * Replaces the confirm popup with the countdown popup and restarts the countdown view.
 */
public final class DismissDialogsCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final TriggerUpdatePresenter $presenter;

    public DismissDialogsCoroutine(TriggerUpdatePresenter triggerUpdatePresenter, Continuation continuation) {
        super(2, continuation);
        this.$presenter = triggerUpdatePresenter;
    }

    @Override
    public final Continuation create(Object object, Continuation continuation) {
        return new DismissDialogsCoroutine(this.$presenter, continuation);
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        return ((DismissDialogsCoroutine)this.create((CoroutineScope)object, (Continuation)object2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(object);
        object = this.$presenter;
        // Each step has its own null check, so a missing popup or view does not stop the others.
        ToastPopup toastPopup = ((TriggerUpdatePresenter)object).confirmPopup;
        if (toastPopup != null) {
            toastPopup.dismiss();
        }
        // The countdown popup is shown only after the confirm popup is dismissed.
        if ((toastPopup = ((TriggerUpdatePresenter)object).countDownPopup) != null) {
            toastPopup.showToast();
        }
        // The restart runs even when no countdown popup exists.
        if ((object = ((TriggerUpdatePresenter)object).countDownView) != null) {
            ((AttachStateWatcher)object).restart();
        }
        return Unit.INSTANCE;
    }
}
