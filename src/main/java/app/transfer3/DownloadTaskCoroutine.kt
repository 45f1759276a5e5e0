/*
 * Runs one download task from start to end. It first settles the local destination, applying the
 * duplicate action or creating directories, then asks the remote device for the file list over
 * RPC. It queues that list on the downloader's handler as a checkpoint and launches a progress
 * poller in the same scope. It then handles events from TaskResultMonitor until the scope becomes
 * inactive, an event is null, or no event arrives within 60 seconds. Failures go out through
 * downloader.sendEvent and the method returns, while SKIP and a resume with nothing left call
 * finish instead.
 */
package app.transfer3

import android.net.Uri
import app.protocol.FileInfo
import app.serial.DuplicateAction
import app.serial.FileType
import app.stacktrace.Logger2
import app.error2.FileInfoError
import app.error2.RemoteError
import app.error2.TransferFailure
import app.action.FeatureUtils
import app.controller.RemoteDeviceSession
import app.room.ParsedSuccess
import app.room.RpcFailure
import app.room.ErrorCode
import app.action.FileListRequest
import app.action.FileInfoResponseHandler
import app.action.AbstractFtpResponseHandler
import androidx.core.net.toFile
import app.storage.StorageUtils
import com.ixsavo.file.api.model.TransferFile
import com.tencent.mars.xlog.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import java.io.File
import kotlin.random.Random

class DownloadTaskCoroutine(
    private val downloader: TransferDownloader,
    private val uri: Uri,
    private val resume: Boolean,
    private val transferFiles: List<TransferFile>,
    private val duplicateAction: DuplicateAction,
    private val channel: RemoteDeviceSession,
    private val requestId: String,
    private val coroutineContext: CallbackHandle
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        // The byte counter is cleared at the start of every run, including resumed runs.
        downloader.bytesWritten.set(0L)
        // The shared counter advances by a random step from 1 to 999, because the upper bound of
        // nextInt is exclusive. Example: a counter at 5000 and a step of 42 give the id 5042.
        val transferId = TransferIdGenerator.nextId.addAndGet(
            Random.nextInt(1, 1000)
        )
        val tag = "TransferDownloader2"
        val taskId = downloader.taskId
        // A resume with no remaining files ends the task without sending any RPC.
        if (resume && transferFiles.isEmpty()) {
            Logger2.i(
                tag,
                "resumeTransfer: $taskId resume task, no more transfer files"
            )
            downloader.finish()
            return
        }
        // A uri without a path falls back to a file built from the device name and id.
        val localFile = uri.path?.let { File(it) }
            ?: TransferFileUtils.buildSafeFile(
                downloader.deviceName,
                downloader.deviceId
            )
        var localUri: Uri = uri
        // Only fresh downloads check for duplicates. An existing directory or file goes through
        // duplicateAction, and a missing directory is created. A resumed directory download fails
        // if its target is not a directory. Any other case, such as a new single file or a resumed
        // file, continues with the original uri.
        if (!resume && downloader.isDirectory &&
            localFile.exists()
        ) {
            when (duplicateAction) {
                DuplicateAction.RENAME -> {
                    // The true argument asks for a free directory name, and that directory is then
                    // created. A failed mkdirs is reported as AccessDenied when storage denies
                    // access, and as MkdirsFailed otherwise.
                    val dest =
                        TransferFileUtils.findAvailableFile(
                            localFile,
                            true
                        )
                    localUri = Uri.fromFile(dest)
                    val dir = localUri.toFile()
                    if (!dir.mkdirs()) {
                        val error = if (StorageUtils.isAccessDenied(dir)) {
                            RemoteError.AccessDenied(null)
                        } else {
                            RemoteError.MkdirsFailed()
                        }
                        Logger2.d(tag, "startDownloadTask rename: mkdirs $dir failed", error)
                        downloader.sendEvent(error)
                        return
                    }
                }

                DuplicateAction.SKIP -> {
                    downloader.finish()
                    return
                }

                // OVERRIDE is not accepted for directory downloads and is reported as an Unknown
                // error.
                DuplicateAction.OVERRIDE -> {
                    val error =
                        IllegalArgumentException(
                            "download dir task duplicate action is override"
                        )
                    downloader.sendEvent(
                        RemoteError.Unknown(error)
                    )
                    return
                }
            }
        } else if (!resume && downloader.isDirectory &&
            !localFile.exists()
        ) {
            val dir = localFile
            // This branch runs only when the directory does not exist, so a false result from
            // mkdirs here means creation failed.
            if (!dir.mkdirs()) {
                val error = if (StorageUtils.isAccessDenied(dir)) {
                    RemoteError.AccessDenied(null)
                } else {
                    RemoteError.MkdirsFailed()
                }
                Logger2.d(tag, "startDownloadTask rename: mkdirs $dir failed", error)
                downloader.sendEvent(error)
                return
            }
        } else if (!resume && !downloader.isDirectory &&
            localFile.exists()
        ) {
            when (duplicateAction) {
                DuplicateAction.RENAME -> {
                    // For a single file, RENAME only picks a free name; the file itself is not
                    // created here.
                    val dest =
                        TransferFileUtils.findAvailableFile(
                            localFile,
                            false
                        )
                    localUri = Uri.fromFile(dest)
                }

                DuplicateAction.SKIP -> {
                    downloader.finish()
                    return
                }

                DuplicateAction.OVERRIDE -> {
                    val error =
                        IllegalArgumentException(
                            "download file task duplicate action is override"
                        )
                    downloader.sendEvent(
                        RemoteError.Unknown(error)
                    )
                    return
                }
            }
        } else if (resume && downloader.isDirectory &&
            !uri.toFile().isDirectory
        ) {
            // A resumed directory download needs its target directory to exist already.
            val error = FileInfoError()
            Logger2.d(
                tag,
                "resumeTransfer: $taskId resume task, target dir not found",
                error
            )
            downloader.sendEvent(error)
            return
        }
        // When a rename moved the destination, the new path is announced through
        // dispatchTargetPath.
        if (localUri != uri) {
            downloader.dispatchTargetPath(
                localUri.toString()
            )
        }
        Logger2.i(
            tag,
            "downloadDirOrFileTask: start transfer req " + downloader.taskId
        )
        // The flag is true when the fileTransferFtp feature level is 2 or higher, and it is sent
        // with the request.
        val ftpPath = FeatureUtils.ALL_FEATURES.fileTransferFtp >= 2
        // A fresh download sends an empty start list. A resume sends each known file's size, uri
        // as relPath, and modify time.
        val startFiles = if (!resume) {
            emptyList()
        } else {
            transferFiles.map { file ->
                FileInfo(
                    size = file.size,
                    relPath = file.uri,
                    modifiedTime = file.modifyTimestamp
                )
            }
        }
        val request =
            FileListRequest(
                transferId,
                requestId,
                startFiles,
                ftpPath
            )
        val rpcResult = channel.sendRpcRequest(request)
        // The RPC result is normalised here. A ParsedSuccess that holds a FileInfoResponseHandler
        // is kept. A ParsedSuccess holding any other type becomes RpcFailure(PARSED_ERROR). Any
        // other result is cast to RpcFailure and its error is kept.
        val parsedResult = (rpcResult as? ParsedSuccess)
            ?.let {
                val res = it.value
                if (res is FileInfoResponseHandler)
                    ParsedSuccess(res)
                else
                    RpcFailure(ErrorCode.PARSED_ERROR)
            } ?: RpcFailure((rpcResult as RpcFailure).error)
        val fileInfoHandler = parsedResult
        // Code 1 means success. Any other code, whether from the RPC failure or from the response
        // handler's errorCode, is sent as RemoteError.Rpc and ends the task.
        val code = when (fileInfoHandler) {
            is RpcFailure -> fileInfoHandler.error.code
            is ParsedSuccess -> (fileInfoHandler.value as AbstractFtpResponseHandler).errorCode.code
        }
        if (code != 1) {
            val error = RemoteError.Rpc(
                when (fileInfoHandler) {
                    is RpcFailure -> fileInfoHandler.error.code
                    is ParsedSuccess -> (fileInfoHandler.value as AbstractFtpResponseHandler).errorCode.code
                }
            )
            Logger2.d(tag, "req send rpc request error", error)
            downloader.sendEvent(error)
            return
        }
        // Reaching this line means the result is a ParsedSuccess that holds a
        // FileInfoResponseHandler.
        val response = (fileInfoHandler as ParsedSuccess).value as FileInfoResponseHandler
        // Backslashes become forward slashes, so a\b.txt turns into a/b.txt. Every entry is typed
        // FILE, with empty strings in the first and last fields.
        val list = response.files.map { fileInfo ->
            TransferFile(
                "",
                fileInfo.relPath.replace('\\', '/'),
                FileType.FILE,
                fileInfo.modifiedTime,
                fileInfo.size,
                ""
            )
        }
        // The checkpoint is not run here; it is submitted to the downloader's handler.
        downloader.handler.submit(
            SuspendBlockWrapper(
                DownloadCheckpointDispatch(
                    downloader,
                    transferId,
                    list,
                    null
                )
            )
        )
        // The poller runs in the task's scope, so cancelling that scope stops it too.
        scope.launch(block = ProgressPoller(downloader, null))
        Logger2.i(
            tag,
            "downloadDirOrFileTask: start listening " + downloader.taskId
        )
        // Each event must arrive within 60 s; a null event ends the task.
        while (scope.isActive) {
            // The 60000 ms limit applies to each wait separately. A timeout sends
            // TransferFailure.Timeout with code 28 and ends the task.
            val event = try {
                withTimeout(
                    60000L,
                    TaskResultMonitor(
                        coroutineContext,
                        downloader,
                        null
                    )
                )
            } catch (timeout: TimeoutCancellationException) {
                Logger2.d(
                    tag,
                    "download task handler timeout. " + downloader.taskId,
                    null
                )
                downloader.sendEvent(
                    TransferFailure.Timeout(28L, "Transfer file timeout", timeout)
                )
                return
            }
            // A null event ends the task after a warning, and no error event is sent.
            if (event == null) {
                Log.w(
                    "[" + Logger2.prefix + "][TransferDownloader2]",
                    "download task handler receive null. " + downloader.taskId
                )
                return
            }
            // Each event runs with the task scope, and then the loop waits for the next one.
            event.invoke(scope)
        }
    }
}
