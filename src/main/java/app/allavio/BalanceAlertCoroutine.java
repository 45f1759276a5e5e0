/*
 * Coroutine body that shows a coin balance alert as a ToastPopup anchored to the
 * StreamerPushListener's anchor view. It runs in one pass without suspending. It formats the
 * alert's balance into the creator bonus string, hides the close button, and hands the popup's
 * dismiss handling to a DispatchLambda that holds both the listener and the popup.
 */
package app.allavio;

import com.ixsavo.app.R;
import com.ixsavo.streamer.push.CoinBalanceAlert;

import app.toolbar.ToastPopup;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import app.util2.ResExtKt;
import kotlin.ResultKt;

public final class BalanceAlertCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final StreamerPushListener $presenter;
    public final CoinBalanceAlert $alert;

    public BalanceAlertCoroutine(StreamerPushListener streamerPushListener, CoinBalanceAlert coinBalanceAlert, Continuation continuation) {
        super(2, continuation);
        this.$presenter = streamerPushListener;
        this.$alert = coinBalanceAlert;
    }

    @Override
    public final Continuation create(Object object, Continuation continuation) {
        // Each launch gets a fresh instance carrying the same listener and alert; the
        // CoroutineScope argument is not kept.
        return new BalanceAlertCoroutine(this.$presenter, this.$alert, continuation);
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        return ((BalanceAlertCoroutine) create((CoroutineScope) object, (Continuation) object2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume result is rethrown here, before any popup is built.
        ResultKt.throwOnFailure(object);
        Object[] objectArray = new Object[1];
        int n = this.$alert.getBalance();
        StreamerPushListener streamerPushListener = this.$presenter;
        ToastPopup toastPopup = new ToastPopup(streamerPushListener.getAnchor());
        toastPopup.setCloseVisible(false);
        // The balance is boxed into the single format argument of the creator bonus string.
        objectArray[0] = n;
        toastPopup.setMessage(ResExtKt.resString(R.string.activity_creator_bonus, objectArray), ResExtKt.resString(R.string.balance_alert_got_it));
        // DispatchLambda id 0 is the branch run when the popup closes, and it receives both the
        // listener and this same popup.
        toastPopup.setOnDismiss((kotlin.jvm.functions.Function0) new DispatchLambda(0, streamerPushListener, toastPopup));
        toastPopup.showToast();
        return Unit.INSTANCE;
    }
}
