/*
 * Runs inside a CoroutineScope and, rather than doing the work itself, queues a
 * GetAllNotFinishTasksCoroutine on the channel carrying the same task id, request, handler,
 * downloader and session. The outcome of the send is wrapped in a ResultWrapper and returned
 * without suspending.
 */
package app.transfer3;

import app.action.AbstractRpcRequestHandler;
import channels.CallbackHandle;
import channels.ResultWrapper;
import kotlin.coroutines.Continuation;
import app.controller.RemoteDeviceSession;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;
public final class TransferRunCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final CallbackHandle $channel;
    public final TransferDownloader $state;
    public final int $taskId;
    public final TransferDownloadHandler this$0;
    public final AbstractRpcRequestHandler $command;
    public final RemoteDeviceSession $context;

    public TransferRunCoroutine(int i, CallbackHandle channel, AbstractRpcRequestHandler command, Continuation continuation, TransferDownloadHandler handler, TransferDownloader transferDownloader, RemoteDeviceSession controller) {
        // The base class always gets arity 2, for scope and continuation; i is stored as the task
        // id.
        super(2, continuation);
        this.$channel = channel;
        this.$state = transferDownloader;
        this.$taskId = i;
        this.this$0 = handler;
        this.$command = command;
        this.$context = controller;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The scope argument is not kept; the new instance reuses every captured value with the
        // new continuation.
        return new TransferRunCoroutine(this.$taskId, this.$channel, this.$command, continuation, this.this$0, this.$state, this.$context);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((TransferRunCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // Only one send is attempted; whatever trySend returns becomes the wrapped result.
        return new ResultWrapper(this.$channel.trySend(new GetAllNotFinishTasksCoroutine(this.$taskId, this.$channel, this.$command, null, this.this$0, this.$state, this.$context)));
    }
}
