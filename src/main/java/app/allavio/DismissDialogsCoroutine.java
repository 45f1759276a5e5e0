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
 * Replaces the confirm popup with the countdown popup, restarts the countdown view and asks the
 * server to update the PC's client.
 */
public final class DismissDialogsCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final TriggerUpdatePresenter $presenter;
    /** 1 once the update request was asked for: a resumed run only ends. */
    public int label;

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
        if (this.label == 1) {
            return Unit.INSTANCE;
        }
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
        // The confirmed update is asked of the server for the session's PC.
        this.label = 1;
        if (SendUpdateTypeJobKt.sendUpdateType(this.$presenter, this) == coroutineSingletons) {
            return coroutineSingletons;
        }
        return Unit.INSTANCE;
    }
}
