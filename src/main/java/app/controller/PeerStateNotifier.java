/*
 * Coroutine body that forwards one captured PeerConnectionState and its int code to
 * onConnectionState on every StreamerCallback of the owning RemoteDeviceSession. The state and
 * code are fixed at construction. create copies them into the fresh instance that invoke runs, so
 * every launch reports the values it was built with.
 */
package app.controller;

import app.connect2.StreamerCallback;
import com.ixsavo.streamer.controller.PeerConnectionState;

import java.util.Iterator;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;

public final class PeerStateNotifier extends SuspendLambda implements Function2<Object, Object, Object> {
    public final RemoteDeviceSession owner;
    public final PeerConnectionState state;
    public final int stateCode;

    public PeerStateNotifier(RemoteDeviceSession owner, PeerConnectionState state, int stateCode, Continuation continuation) {
        super(2, continuation);
        this.owner = owner;
        this.state = state;
        this.stateCode = stateCode;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The copied values are not re-read from the session, so later connection changes do not
        // alter this notification.
        PeerConnectionState state = this.state;
        int stateCode = this.stateCode;
        return new PeerStateNotifier(owner, state, stateCode, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((PeerStateNotifier) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        // A failure result is rethrown before any callback sees the state.
        ResultKt.throwOnFailure($result);
        Iterator iterator = this.owner.getCallbacks().iterator();
        while (iterator.hasNext()) {
            ((StreamerCallback) iterator.next()).onConnectionState(this.state, this.stateCode);
        }
        return Unit.INSTANCE;
    }
}
