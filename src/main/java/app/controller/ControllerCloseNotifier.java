/*
 * Coroutine body that calls onConnected on each StreamerCallback in the owning
 * RemoteDeviceSession's callback collection. invoke builds a fresh copy bound to the given
 * continuation through create, then starts it with Unit. Each launch therefore runs on its own
 * instance, and the first argument is unused.
 */
package app.controller;

import app.connect2.StreamerCallback;

import java.util.Iterator;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;

public final class ControllerCloseNotifier extends SuspendLambda implements Function2<Object, Object, Object> {
    public final RemoteDeviceSession owner;

    public ControllerCloseNotifier(RemoteDeviceSession owner, Continuation continuation) {
        super(2, continuation);
        this.owner = owner;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ControllerCloseNotifier(owner, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ControllerCloseNotifier) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        // Rethrows if the coroutine was resumed with a failure, before any callback runs.
        ResultKt.throwOnFailure($result);
        Iterator iterator = this.owner.getCallbacks().iterator();
        while (iterator.hasNext()) {
            ((StreamerCallback) iterator.next()).onConnected();
        }
        return Unit.INSTANCE;
    }
}
