/*
 * Suspend lambda that shows an app toast with the text of the notice string resource, then
 * completes with Unit. It holds no captured state, so create makes a plain new instance bound to
 * the continuation. invoke casts its first argument to CoroutineScope and runs the body at once,
 * without suspending.
 */
package app.filetransfer;

import com.ixsavo.app.R;
import app.toast.ToastKt;


import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;
import app.util2.ResExtKt;
import kotlin.ResultKt;
public final class ShowNoticeLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public ShowNoticeLambda(int i, Continuation continuation) {
        super(i, continuation);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ShowNoticeLambda(2, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((ShowNoticeLambda) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // On a failed resume this throws and no toast is shown.
        ResultKt.throwOnFailure(obj);
        ToastKt.showAppToast(ResExtKt.resString(R.string.notice));
        return Unit.INSTANCE;
    }
}
