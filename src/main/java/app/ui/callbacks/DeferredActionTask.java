/*
 * Wraps one of five dispatch actions as a no-argument callback, chosen by the variant. Variants 0
 * and 1 always launch a tab-switch or a delayed-refresh coroutine and return Unit. Variants 2 and
 * 4 launch StartDispatch only when canStart allows it. Variant 3 and every higher variant launch
 * StopDispatch only when canStop allows it. These four return a Boolean that tells whether a
 * coroutine was launched.
 */
package app.ui.callbacks;

import app.ui.dispatch3.DispatchState;
import app.ui.dispatch3.StartDispatch;
import app.ui.dispatch3.StopDispatch;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
public final class DeferredActionTask implements Function0 {
    public final int variant;
    public final DispatchState dispatchState;
    public final CoroutineScope scope;

    public DeferredActionTask(DispatchState dispatchState, CoroutineScope coroutineScope, int i) {
        this.variant = i;
        this.dispatchState = dispatchState;
        this.scope = coroutineScope;
    }

    /**
     * This constructor sets the same fields as the other one with the first two arguments swapped,
     * so either argument order builds the same task.
     */
    public DeferredActionTask(CoroutineScope coroutineScope, DispatchState dispatchState, int i) {
        this.variant = i;
        this.scope = coroutineScope;
        this.dispatchState = dispatchState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // The result stays false unless a coroutine is launched.
        boolean z = false;
        switch (this.variant) {
            case 0:
                // launch returns at once and its Job is not kept, so the coroutine can be
                // cancelled only through the scope.
                BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new TabSwitchCoroutine(this.dispatchState, null));
                return Unit.INSTANCE;
            case 1:
                BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DelayedRefreshCoroutine(this.dispatchState, null));
                return Unit.INSTANCE;
            case 2:
                DispatchState dispatchState = this.dispatchState;
                // The check runs on the calling thread before the launch. A true result means only
                // that StartDispatch was launched, not that it has finished.
                if (dispatchState.canStart()) {
                    BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new StartDispatch(dispatchState, null));
                    z = true;
                }
                return Boolean.valueOf(z);
            case 3:
                DispatchState dispatchState2 = this.dispatchState;
                if (dispatchState2.canStop()) {
                    BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new StopDispatch(dispatchState2, null));
                    z = true;
                }
                return Boolean.valueOf(z);
            // Variant 4 behaves exactly like variant 2.
            case 4:
                DispatchState dispatchState3 = this.dispatchState;
                if (dispatchState3.canStart()) {
                    BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new StartDispatch(dispatchState3, null));
                    z = true;
                }
                return Boolean.valueOf(z);
            // Any variant other than 0 to 4 stops, just as variant 3 does.
            default:
                DispatchState dispatchState4 = this.dispatchState;
                if (dispatchState4.canStop()) {
                    BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new StopDispatch(dispatchState4, null));
                    z = true;
                }
                return Boolean.valueOf(z);
        }
    }
}
