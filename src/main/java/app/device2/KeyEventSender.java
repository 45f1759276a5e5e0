/*
 * Coroutine body that posts an IndexedResult, built from a kind number and an EncodingInfoParser,
 * to the shared default config holder. create binds both captured values to a new continuation.
 * invoke runs that copy immediately with Unit.
 */
package app.device2;

import app.action.EncodingInfoParser;
import app.config.ConfigHolder;
import app.model2.IndexedResult;


import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;

public final class KeyEventSender extends SuspendLambda implements Function2<Object, Object, Object> {
    public final int kind;
    public final EncodingInfoParser source;

    public KeyEventSender(int i, EncodingInfoParser encodingInfoParser, Continuation continuation) {
        super(2, continuation);
        this.kind = i;
        this.source = encodingInfoParser;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new KeyEventSender(this.kind, this.source, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((KeyEventSender) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows a failed resume result before anything is posted.
        ResultKt.throwOnFailure(obj);
        // A new IndexedResult is built on each run, so running twice posts two separate objects.
        ConfigHolder.DEFAULT_CONFIG.post(new IndexedResult(this.kind, this.source));
        return Unit.INSTANCE;
    }
}
