/*
 * Creates send tasks that copy local files to a remote device. It first checks through
 * viewModel.pathSegments.value whether files.size more tasks stay within the limit. It then
 * converts each file to a TransferFile and inserts them all for the destination path, logging each
 * failed insert. If at least one task was created, the created ids go to queryTasks; if none were,
 * a notice may be shown on the main thread. The device id and destination are read from their refs
 * when run executes.
 */
package app.filetransfer

import com.ixsavo.file.api.FilePluginException as ErrorClass
import app.stacktrace.Logger2
import com.ixsavo.file.api.model.TransferFile
import com.tencent.mars.xlog.Log
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.filetransfer.File as FileItem

class SendFilesCoroutine(
    private val viewModel: RemoteExplorerViewModel,
    private val deviceIdRef: Ref.ObjectRef<String>,
    private val files: ArrayList<FileItem>,
    private val destinationRef: Ref.ObjectRef<String>
) {
    suspend fun run() {
        // Goes on only when the check succeeds with false. Either true or a failed check
        // (getOrNull gives null) takes the exceed-limit path and shows the tip on the main thread.
        if (viewModel.pathSegments.value.getTasksByOptId(files.size, deviceIdRef.element).getOrNull() != false) {
            Log.w("[" + Logger2.prefix + "][RemoteExplorerViewModel]", "createSendFileTasks: exceed limit")
            withContext(Dispatchers.Main, ShowTipLambda(2, null) as suspend CoroutineScope.() -> Any?)
            return
        }
        // Each file maps to one TransferFile, in the same order.
        val transferFiles = ArrayList<TransferFile>(files.size)
        val itemsIterator = files.iterator()
        while (itemsIterator.hasNext()) {
            val fileItem = itemsIterator.next()
            transferFiles.add(
                TransferFile(
                    fileItem.name,
                    fileItem.path,
                    fileItem.fileType,
                    0L,
                    fileItem.size,
                    fileItem.iconType
                )
            )
        }
        // Returns one Result per inserted file.
        val insertResults = viewModel.pathSegments.value.insertTasks(
            transferFiles,
            deviceIdRef.element,
            destinationRef.element
        )
        val taskIds = ArrayList<Long>()
        val resultsIterator = insertResults.iterator()
        while (resultsIterator.hasNext()) {
            val result = resultsIterator.next()
            result.exceptionOrNull()?.let {
                Logger2.logError(
                    "RemoteExplorerViewModel",
                    "beginDownload: failed create task",
                    it
                )
            }
            // Failed inserts are logged above and skipped, so taskIds can be shorter than files.
            result.getOrNull()?.let(taskIds::add)
        }
        // An empty insertResults also reaches the notice, because the early return below needs at
        // least one result. Example: two failures that are both ErrorClass show the notice, while
        // one ErrorClass failure and one other failure return silently.
        if (taskIds.isEmpty()) {
            // Only report the failure when every task failed with the known error type
            if (insertResults.isNotEmpty() && !insertResults.all { it.exceptionOrNull() is ErrorClass }) {
                return
            }
            withContext(Dispatchers.Main, ShowNoticeLambda(2, null) as suspend CoroutineScope.() -> Any?)
        } else {
            // When at least one insert succeeded, the other failures are only logged.
            viewModel.pathSegments.value.queryTasks(taskIds, false, true)
        }
    }
}
