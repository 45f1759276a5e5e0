package app.connect;


import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import state.DeviceState;
import kotlin.ResultKt;

/**
 * Coroutine that forwards one device state snapshot for a slot to the owner. Slot and state are
 * fixed at construction.
 */
public final class ApplyStateChange extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final DeviceState state;
    public final int slot;
    public final VirtualGamepadHandler owner;

    public ApplyStateChange(VirtualGamepadHandler virtualGamepadHandler, int slot, DeviceState deviceState, Continuation continuation) {
        super(2, continuation);
        this.owner = virtualGamepadHandler;
        this.slot = slot;
        this.state = deviceState;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        return ((ApplyStateChange) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // create copies slot and state into the new instance, so every run sends the same
        // snapshot.
        return new ApplyStateChange(this.owner, this.slot, this.state, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        this.owner.sendSnapshot(this.slot, this.state);
        return Unit.INSTANCE;
    }
}
