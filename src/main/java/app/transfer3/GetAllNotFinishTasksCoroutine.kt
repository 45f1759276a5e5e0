package app.transfer3

import app.controller.RemoteDeviceSession

/*
 Queues the resume work as a command on the downloader's command channel.
 */
suspend fun TransferDownloadHandler.getAllNotFinishTasksCoroutine(
    code: Int,
    callbackStreamer: CallbackStreamer2,
    fileService: AbstractRpcRequestHandler,
    taskRepository: TransferDownloader,
    callbackHandle: RemoteDeviceSession
) {
    // The resume coroutine is created only when the queued command's lambda runs, not when it is
    // sent.
    taskRepository.commands.send(RunTaskCommand {
        TransferResumeCoroutine(
            code,
            callbackStreamer,
            fileService,
            this,
            taskRepository,
            callbackHandle
        )
    })
}
