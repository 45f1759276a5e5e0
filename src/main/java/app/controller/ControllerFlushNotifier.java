/*
 * Coroutine body that passes the session's room id value to onPositionChanged on each
 * StreamerCallback registered with the owning RemoteDeviceSession. As with the other notifiers,
 * invoke builds a new instance via create and runs it with Unit.
 */
package app.controller;

import app.connect2.StreamerCallback;

import java.util.Iterator;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;

public final class ControllerFlushNotifier extends SuspendLambda implements Function2<Object, Object, Object> {
    public final RemoteDeviceSession owner;

    public ControllerFlushNotifier(RemoteDeviceSession owner, Continuation continuation) {
        super(2, continuation);
        this.owner = owner;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ControllerFlushNotifier(owner, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ControllerFlushNotifier) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        ResultKt.throwOnFailure($result);
        // getRoomId().get() is read again for every callback inside the loop, so a change made
        // mid-loop reaches the later callbacks.
        RemoteDeviceSession controller = this.owner;
        Iterator iterator = controller.getCallbacks().iterator();
        while (iterator.hasNext()) {
            ((StreamerCallback) iterator.next()).onPositionChanged(controller.getRoomId().get());
        }
        return Unit.INSTANCE;
    }
}
