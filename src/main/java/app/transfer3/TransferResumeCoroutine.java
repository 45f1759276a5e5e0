/*
 * Handles one incoming request for a download task once it is dispatched: if the task is still
 * transferring under the expected id, it chooses a coroutine matching the request type and queues
 * it on the channel wrapped in a TaskResponseCoroutine. File, block and quota requests each look
 * up a pending file by a 1-based number and then the TempFileLock kept for that file's URI; any
 * other request gets a TransferFinishCoroutine. Nothing is sent when the task has moved on, and
 * the method always returns Unit.
 */
package app.transfer3;

import android.net.Uri;

import com.ixsavo.file.api.model.TransferFile;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.List;

import app.action.AbstractRpcRequestHandler;
import app.action.BlockRequest;
import app.action.FileRequest;
import app.action.FtpQuotaHandler;
import channels.CallbackHandle;
import kotlin.coroutines.Continuation;
import app.controller.RemoteDeviceSession;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.ResultKt;

public final class TransferResumeCoroutine extends SuspendLambda implements Function1<Object, Object> {
    /**
     * $taskId is the id expected in the task's startIndex; a mismatch makes invokeSuspend do
     * nothing.
     */
    public final int $taskId;
    public final AbstractRpcRequestHandler $command;
    public final TransferDownloader $task;
    public final CallbackHandle $channel;
    public final RemoteDeviceSession $context;
    public final TransferDownloadHandler this$0;

    public TransferResumeCoroutine(int i, CallbackHandle channel, AbstractRpcRequestHandler request, Continuation continuation, TransferDownloadHandler handler, TransferDownloader transferDownloader, RemoteDeviceSession controller) {
        // super is given arity 1 whatever i is; i becomes the task id.
        super(1, continuation);
        this.$task = transferDownloader;
        this.$taskId = i;
        this.this$0 = handler;
        this.$command = request;
        this.$channel = channel;
        this.$context = controller;
    }

    @Override
    public final Continuation create(Continuation continuation) {
        // create copies every captured value into a new instance, so a re-invocation starts with
        // the same request and task.
        return new TransferResumeCoroutine(this.$taskId, this.$channel, this.$command, continuation, this.this$0, this.$task, this.$context);
    }

    @Override
    public final Object invoke(Object obj) {
        return ((TransferResumeCoroutine) create((Continuation) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        Integer num = this.$task.startIndex;
        int i = this.$taskId;
        // Only handle the command while this task is still the active, transferring one
        if (num != null && num.intValue() == i && this.$task.state == TransferState.TRANSFERRING) {
            // length stays 0 unless a temp file exists, so a file with no lock or no file gets
            // position 0.
            long length = 0L;
            TransferDownloadHandler handler = this.this$0;
            AbstractRpcRequestHandler command = this.$command;
            Function1 transferFileCoroutine = null;
            if (command instanceof FileRequest) {
                // The position passed is chunkHeight minus one, so chunkHeight 1 refers to the
                // first pending file; the result may be null, which the checks below handle.
                TransferFile transferFile = (TransferFile) CollectionsKt.I(((FileRequest) command).chunkHeight - 1, (List<? extends TransferFile>) handler.task.pendingFiles);
                Uri targetUri = Uri.parse(handler.task.targetPath);
                TempFileLock fileItem = null;
                if (transferFile != null) {
                    String str = transferFile.getUri();
                    if (str != null) {
                        fileItem = (TempFileLock) handler.task.transferringFiles.get(str);
                    }
                }
                TransferDownloader transferDownloader = handler.task;
                File file;
                if (!(fileItem == null || (file = fileItem.file) == null)) {
                    length = file.length();
                }
                transferDownloader.filePosition = length;
                // timestamp becomes the bytes already on disk plus completedBytes; 4096 on disk
                // and 10000 completed gives 14096.
                handler.task.timestamp = handler.task.filePosition + handler.task.completedBytes;
                transferFileCoroutine = new TransferFileCoroutine(handler, handler.task, command, transferFile, targetUri, fileItem, handler.resumable, null);
            } else if (command instanceof BlockRequest) {
                // The position is index minus one; without a file, URI or lock, raf stays null and
                // is passed on as null.
                TransferFile transferFile = (TransferFile) CollectionsKt.I(((BlockRequest) command).index - 1, (List<? extends TransferFile>) handler.task.pendingFiles);
                RandomAccessFile raf = null;
                if (transferFile != null) {
                    String uri = transferFile.getUri();
                    if (uri != null) {
                        TempFileLock tempFileLock = (TempFileLock) handler.task.transferringFiles.get(uri);
                        if (tempFileLock != null) {
                            raf = tempFileLock.randomAccessFile;
                        }
                    }
                }
                transferFileCoroutine = new ReadTransferBlockCoroutine(handler, handler.task, command, raf, null);
            } else if (command instanceof FtpQuotaHandler) {
                // The position here is quotaUsed minus one; tempFileLock stays null when the file,
                // its URI or its lock is missing.
                TransferFile transferFile = (TransferFile) CollectionsKt.I(((FtpQuotaHandler) command).quotaUsed - 1, (List<? extends TransferFile>) handler.task.pendingFiles);
                TempFileLock tempFileLock = null;
                if (transferFile != null) {
                    String uri = transferFile.getUri();
                    if (uri != null) {
                        tempFileLock = (TempFileLock) handler.task.transferringFiles.get(uri);
                    }
                }
                transferFileCoroutine = new SendFileCoroutine(handler, handler.task, command, transferFile, tempFileLock, null);
            } else {
                // Requests of any other type get a coroutine that only produces a
                // LazyTransferAction.
                transferFileCoroutine = new TransferFinishCoroutine(1, null);
            }
            // The value returned by trySend is not checked.
            this.$channel.trySend(new TaskResponseCoroutine(transferFileCoroutine, this.$context, this.$command, null));
        }
        return Unit.INSTANCE;
    }
}
