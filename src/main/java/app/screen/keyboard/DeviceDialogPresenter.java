/*
 * Suspend lambda over a ScreenState that reacts only to ScreenState.INITIAL, posting the event
 * through ConfigHolder.DEFAULT_CONFIG. invoke builds a fresh instance via create, which stores the
 * state in value, and then runs invokeSuspend immediately. The body never suspends and returns
 * Unit whether or not anything was posted.
 */
package app.screen.keyboard;

import app.config.ConfigHolder;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.model2.BarVisibilityEvent;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import state.ScreenState;


import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;

/**
 * Posts BarVisibilityEvent(false) on the event bus whenever the screen state equals
 * ScreenState.INITIAL (idle). Other states post nothing.
 */
public final class DeviceDialogPresenter extends SuspendLambda implements Function2<Object, Object, Object> {

    /**
     * Holds the state handed to create; it is read and cast to ScreenState only when the body
     * runs.
     */
    public Object value;

    @Override
    public final Continuation create(Object value, Continuation cVar) {
        DeviceDialogPresenter deviceDialogPresenter = new DeviceDialogPresenter(2, cVar);
        deviceDialogPresenter.value = value;
        return deviceDialogPresenter;
    }

    @Override
    public final Object invoke(Object e5, Object localName) {
        return ((DeviceDialogPresenter) create((ScreenState) e5, (Continuation) localName)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ScreenState state = (ScreenState) this.value;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        // The state is the receiver of equals, so it must not be null here.
        if (state.equals(ScreenState.INITIAL)) {
            ConfigHolder.DEFAULT_CONFIG.post(new BarVisibilityEvent(false));
        }
        return Unit.INSTANCE;
    }

    public DeviceDialogPresenter(int arity, Continuation bVar) {
        super(arity, bVar);
    }
}
