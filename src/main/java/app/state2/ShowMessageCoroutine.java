/*
 * Coroutine body that shows a titled message through the current value of a
 * TransferNotifyService's taskStates. create binds the owner, title and message to a new
 * continuation. invoke runs that copy with Unit.
 */
package app.state2;

import app.notification.NotificationParam;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;


public final class ShowMessageCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String message;
    public final TransferNotifyService owner;
    public final String title;

    /**
     * Argument order is owner, title, message; swapping the two strings swaps what show()
     * receives.
     */
    public ShowMessageCoroutine(TransferNotifyService transferNotifyService, String str, String str2, Continuation continuation) {
        super(2, continuation);
        this.owner = transferNotifyService;
        this.title = str;
        this.message = str2;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        String str = this.title;
        String str2 = this.message;
        return new ShowMessageCoroutine(this.owner, str, str2, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ShowMessageCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows a failed resume result before any message is shown.
        ResultKt.throwOnFailure(obj);
        // taskStates.getValue() is read when the body runs, not when the coroutine is built, so
        // the value at that moment receives the message.
        this.owner.taskStates.getValue().show(new NotificationParam(2131231068, this.title, this.message, 3000L, false, null));
        return Unit.INSTANCE;
    }
}
