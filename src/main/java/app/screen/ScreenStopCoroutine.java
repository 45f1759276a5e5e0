package app.screen;

import com.google.android.gms.internal.measurement.B1_2;
import com.ixsavo.app.ui.activity.ScreenActivity;

import app.connect.ConnectLoadingPresenter;
import app.continuation.Continuation;
import app.coroutine.CoroutineScope;
import app.intrinsics.CoroutineSingletons;
import app.suspend.SuspendLambda;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Suspend lambda that ignores its scope and only asks the activity's loading presenter to hide
 * after its delay.
 */
public final class ScreenStopCoroutine extends SuspendLambda implements Function2 {
    public final ScreenActivity activity;

    public ScreenStopCoroutine(ScreenActivity activity, Continuation continuation) {
        this.activity = activity;
        super(2, continuation);
    }

    @Override
    public final Continuation create(Object object, Continuation continuation) {
        return new ScreenStopCoroutine(this.activity, continuation);
    }

    @Override  // kotlin.jvm.functions.Function2
    public final Object invoke(Object object, Object object2) {
        return ((ScreenStopCoroutine) this.create((CoroutineScope) object, (Continuation) object2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        CoroutineSingletons singletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        B1_2.B(object);
        ConnectLoadingPresenter presenter = activity.loadingPresenter;
        // The presenter may not exist yet. In that case the coroutine completes with no effect
        // instead of throwing.
        if (presenter != null) {
            presenter.hideAfterDelay();
        }

        return Unit.INSTANCE;
    }
}
