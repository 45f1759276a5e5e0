/*
 * Flow collector body for an ObnoDexBootPage. Each emitted value goes through invoke to create, is
 * kept in L$0, and is read back in invokeSuspend. invokeSuspend formats the wait minutes into the
 * key title TextView of the page's subtitle binding. Nothing suspends, so each emission is handled
 * in one pass.
 */
package app.allavio;

import com.ixsavo.app.R;
import android.widget.TextView;


import app.ui.binding2.KeyViewBinding;
import cloud.welrolor.ObnoDexQueueInfo;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import app.util2.ResExtKt;
import kotlin.ResultKt;

/**
 * Collector for queue info. Each ObnoDexQueueInfo rewrites the holder text with the estimated wait
 * time.
 */
public final class BalanceTextCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Carries the emitted ObnoDexQueueInfo from create to invokeSuspend.
     */
    public Object L$0;
    public final ObnoDexBootPage this$0;

    public BalanceTextCoroutine(ObnoDexBootPage obnoDexBootPage, Continuation continuation) {
        super(2, continuation);
        this.this$0 = obnoDexBootPage;
    }

    @Override
    public final Continuation create(Object object, Continuation continuation) {
        BalanceTextCoroutine balanceTextCoroutine = new BalanceTextCoroutine(this.this$0, continuation);
        // The emitted value is stored as is. invoke has already cast it to ObnoDexQueueInfo, so a
        // wrong type fails before this point.
        balanceTextCoroutine.L$0 = object;
        return balanceTextCoroutine;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        return ((BalanceTextCoroutine)this.create((ObnoDexQueueInfo)object, (Continuation)object2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        Object[] objectArray = new Object[1];
        // Read before throwOnFailure but used only after it, so a failed resume never touches the
        // view.
        ObnoDexQueueInfo obnoDexQueueInfo = (ObnoDexQueueInfo)this.L$0;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(object);
        // subtitleView is cast to KeyViewBinding; a binding of another type throws
        // ClassCastException here.
        TextView textView = ((KeyViewBinding)this.this$0.getBinding().subtitleView).getKeyTitleTv();
        // getWaitMinutes fills the only format argument of the string resource.
        objectArray[0] = obnoDexQueueInfo.getWaitMinutes();
        textView.setText(ResExtKt.resString(R.string.free_user_time_exceeded, objectArray));
        return Unit.INSTANCE;
    }
}
