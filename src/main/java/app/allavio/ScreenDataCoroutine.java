/*
 * Collector body for a CostSample flow on an ObnoDexBootPage. create keeps each sample in L$0, and
 * invokeSuspend passes it to a new CostInfoUpdateJob launched in the page's DeviceViewModel scope.
 * The collector itself never suspends, so it returns while the job is still running.
 */
package app.allavio;

import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;

import app.device.model.CostSample;
import app.selvalor.CostInfoUpdateJob;
import app.selvalor.DeviceViewModel;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import androidx.lifecycle.ViewModelKt;

public final class ScreenDataCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object L$0;
    public final ObnoDexBootPage this$0;

    public ScreenDataCoroutine(ObnoDexBootPage obnoDexBootPage, Continuation continuation) {
        super(2, continuation);
        this.this$0 = obnoDexBootPage;
    }

    @Override
    public final Continuation create(Object object, Continuation continuation) {
        ScreenDataCoroutine screenDataCoroutine = new ScreenDataCoroutine(this.this$0, continuation);
        // Stored without a check; the cast to CostSample in invoke has already rejected other
        // types.
        screenDataCoroutine.L$0 = object;
        return screenDataCoroutine;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        return ((ScreenDataCoroutine)this.create((CostSample)object, (Continuation)object2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        CostSample costSample = (CostSample)this.L$0;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(object);
        DeviceViewModel deviceViewModel = this.this$0.viewModel;
        // Because this is the view model scope, the update is tied to the DeviceViewModel and is
        // cancelled only when that view model is cleared, not when the page goes away.
        BuildersKt.launch(ViewModelKt.getViewModelScope(deviceViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CostInfoUpdateJob(deviceViewModel, costSample, null));
        return Unit.INSTANCE;
    }
}
