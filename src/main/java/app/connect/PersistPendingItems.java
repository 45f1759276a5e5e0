package app.connect;

import app.stacktrace.Logger2;

import app.controller.RemoteDeviceSession;

import kotlinx.serialization.json.Json;


import gesture.GamepadConnectEvent;

import json.JsonHolder;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import kotlin.ResultKt;

/**
 * Coroutine that sends a GamepadConnectEvent over the owner's channel for each occupied slot,
 * using the slot index as the event's number.
 */
public final class PersistPendingItems extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final VirtualGamepadHandler owner;

    public PersistPendingItems(VirtualGamepadHandler virtualGamepadHandler, Continuation continuation) {
        super(2, continuation);
        this.owner = virtualGamepadHandler;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        return ((PersistPendingItems) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new PersistPendingItems(this.owner, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        VirtualGamepadHandler virtualGamepadHandler = this.owner;
        // Size is read once, so slots added while the loop runs are not visited.
        int size = virtualGamepadHandler.getSlots().size();
        // sends a connect event as JSON for every occupied slot
        for (int slot = 0; slot < size; slot++) {
            if (virtualGamepadHandler.getSlots().get(slot) != null) {
                RemoteDeviceSession channel = virtualGamepadHandler.getControlChannel();
                // Without a channel nothing is sent for this slot, and no encoding is attempted.
                if (channel != null) {
                    Json defaultCodec = JsonHolder.codec;
                    GamepadConnectEvent gamepadConnectEvent = new GamepadConnectEvent("gpd_connect", slot);
                    String jsonPayload;
                    try {
                        Json codec = JsonHolder.codec;
                        jsonPayload = codec.encodeToString(GamepadConnectEvent.Companion.serializer(), gamepadConnectEvent);
                    } catch (Exception e) {
                        String className = GamepadConnectEvent.class.getSimpleName();
                        // Keeps the log tag non-null when no simple name is available.
                        if (className == null) {
                            className = "";
                        }
                        Logger2.error("JsonIO", className, e);
                        jsonPayload = "";
                    }
                    channel.sendControlEvent2(jsonPayload);
                }
            }
        }
        return Unit.INSTANCE;
    }
}
