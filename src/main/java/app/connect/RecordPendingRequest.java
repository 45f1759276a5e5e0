package app.connect;

import app.executors.ActivityUtils;


import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import androidx.lifecycle.LifecycleOwnerKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import resources.StringResources;
import vibration.VibrationEvent;
import kotlin.ResultKt;

/**
 * Coroutine that caches a vibration event under its slot's mapped id and plays a
 * VibrationPlayer unless a recent event still has a motor running.
 */
public final class RecordPendingRequest extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final StringResources key;
    public final VirtualGamepadHandler owner;

    public RecordPendingRequest(VirtualGamepadHandler virtualGamepadHandler, StringResources stringResources, Continuation continuation) {
        super(2, continuation);
        this.owner = virtualGamepadHandler;
        this.key = stringResources;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        return ((RecordPendingRequest) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return new RecordPendingRequest(this.owner, this.key, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // The key must be a VibrationEvent; any other StringResources type throws
        // ClassCastException.
        VibrationEvent vibrationEvent = (VibrationEvent) this.key;
        VirtualGamepadHandler virtualGamepadHandler = this.owner;
        Number number = (Number) virtualGamepadHandler.slots.get(vibrationEvent.index);
        // A slot with no mapping drops the event: nothing is cached and no player starts.
        if (number != null) {
            int intValue = number.intValue();
            LinkedHashMap linkedHashMap = virtualGamepadHandler.itemCache;
            boolean isEmpty = linkedHashMap.isEmpty();
            // a new player starts only if no cached event with a running motor is younger than 500 ms
            boolean startPlayer = true;
            if (!isEmpty) {
                Iterator it = linkedHashMap.entrySet().iterator();
                while (true) {
                    if (it.hasNext()) {
                        Map.Entry entry = (Map.Entry) it.next();
                        if (((VibrationEvent) ((Pair) entry.getValue()).d).leftMotor > 0 || ((VibrationEvent) ((Pair) entry.getValue()).d).rightMotor > 0) {
                            Number number2 = (Number) ((Pair) entry.getValue()).e;
                            // Example: an event cached at 1000 with a motor above zero, checked at
                            // 1400, is 400 ms old, so no new player starts.
                            if (System.currentTimeMillis() - number2.longValue() < 500) {
                                startPlayer = false;
                                break;
                            }
                        }
                    } else {
                        break;
                    }
                }
            }
            // The cache is written after the scan, so the new event never suppresses its own
            // player. A later event for the same id replaces the earlier entry.
            linkedHashMap.put(intValue, new Pair(vibrationEvent, new Long(System.currentTimeMillis())));
            if (startPlayer) {
                new VibrationPlayer(virtualGamepadHandler).play();
            }
        }
        return Unit.INSTANCE;
    }
}
