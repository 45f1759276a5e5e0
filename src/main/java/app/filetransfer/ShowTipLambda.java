/*
 * Suspend lambda that shows an app toast with the hint string resource. It holds no captured
 * state, so create makes a plain new instance and invoke runs the body immediately. Unlike
 * ShowNoticeLambda, it finishes with whatever showAppToast returns rather than Unit.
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
public final class ShowTipLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public ShowTipLambda(int i, Continuation continuation) {
        super(i, continuation);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ShowTipLambda(2, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((ShowTipLambda) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // The toast call's return value becomes the coroutine's result, so a caller awaiting this
        // gets that value.
        return ToastKt.showAppToast(ResExtKt.resString(R.string.hint));
    }
}
