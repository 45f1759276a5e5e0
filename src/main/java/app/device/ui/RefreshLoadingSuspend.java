package app.device.ui;

import com.ixsavo.device.databinding.RecyclerListBinding;

import com.ixsavo.widget.view.RefreshLoadLayout;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;
/**
 * This block has no suspension point. It completes within a single invokeSuspend call and never
 * returns COROUTINE_SUSPENDED.
 */
public final class RefreshLoadingSuspend extends SuspendLambda implements Function2<Object, Object, Object> {

    public final RecyclerListBinding binding;

    public RefreshLoadingSuspend(RecyclerListBinding deviceManageBinding, Continuation continuation) {
        super(2, continuation);
        this.binding = deviceManageBinding;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Each call builds a fresh instance through create, so every run gets its own
        // continuation. The first argument is only cast to CoroutineScope and is not kept.
        return ((RefreshLoadingSuspend) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new RefreshLoadingSuspend(this.binding, continuation);
    }

    // Ends the pull-to-refresh state of the layout.
    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        RefreshLoadLayout refreshLoadLayout = this.binding.refreshLayout;
        refreshLoadLayout.finishRefresh(true);
        return Unit.INSTANCE;
    }
}
