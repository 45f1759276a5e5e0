/*
 * Coroutine body that posts a fixed Chinese toast saying the remote connection was disconnected,
 * with 0 as postMessage's first argument. It holds no state, so create always builds a new
 * instance with arity 2, whatever value the constructor first received.
 */
package app.controller;

import app.toast.ToastKt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;

public final class DisconnectLogger extends SuspendLambda implements Function2<Object, Object, Object> {

    public DisconnectLogger(int i, Continuation continuation) {
        super(i, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((DisconnectLogger) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new DisconnectLogger(2, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        ToastKt.postMessage(0, "远程连接被断开");
        return Unit.INSTANCE;
    }
}
