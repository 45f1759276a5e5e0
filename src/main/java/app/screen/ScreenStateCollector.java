/*
 * Handles each CostSample it receives by starting a CloudCostUpdate coroutine, with that sample,
 * in the ScreenViewModel's viewModelScope. create stores the incoming sample in value on a new
 * instance, and invoke calls create and then invokeSuspend, which reads value back. The launch
 * does not wait for the update, so this returns Unit at once while the update runs in the view
 * model's scope.
 */
package app.screen;

import com.ixsavo.app.ui.activity.ScreenActivity;

import kotlin.coroutines.Continuation;
import app.device2.CloudCostUpdate;
import app.device2.ScreenViewModel;
import app.device.model.CostSample;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.ResultKt;
import androidx.lifecycle.ViewModelKt;

public final class ScreenStateCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ScreenActivity activity;
    /**
     * The sample for this run; create sets it before invokeSuspend reads and casts it back to
     * CostSample.
     */
    public Object value;

    public ScreenStateCollector(ScreenActivity activity, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
    }

    @Override
    public final Continuation create(Object object, Continuation continuation) {
        ScreenStateCollector in = new ScreenStateCollector(this.activity, continuation);
        in.value = object;
        return in;
    }

    @Override  // kotlin.jvm.functions.Function2
    public final Object invoke(Object object, Object object2) {
        return ((ScreenStateCollector) this.create((CostSample) object, (Continuation) object2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        CostSample report = (CostSample) this.value;
        CoroutineSingletons singletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed Result passed in is rethrown here, before any update is launched.
        ResultKt.throwOnFailure(object);

        ScreenViewModel viewModel = this.activity.getViewModel();

        viewModel.getClass();
        // CoroutineStart.DEFAULT schedules the update right away, and it outlives this collector
        // step because it belongs to the view model's scope.
        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CloudCostUpdate(viewModel, report, null));

        return Unit.INSTANCE;
    }
}
